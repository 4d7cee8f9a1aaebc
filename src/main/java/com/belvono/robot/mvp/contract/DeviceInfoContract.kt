/*
 * MVP contract for the device info screen: the presenter binds or unbinds a serial number, logs
 * out, checks a device version for updates and updates user info, with view callbacks named for
 * each result.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract
import com.belvono.robot.mvp.model.UpdateInfoBean
import com.belvono.robot.mvp.model.UserRequest

interface DeviceInfoContract {
    interface View : BaseContract.BaseView {
        /**
         * These take the same Int type parameter that updateUserInfo receives.
         */
        fun updateSuccess(type: Int)
        fun updateFail(type: Int)
        fun bindSuccess()
        fun unBindSuccess()
        fun logoutSuccess()
        fun checkResult(resultBean: UpdateInfoBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun unBindSerialNumber(serialNumber: String)
        fun bindSerialNumber(serialNumber: String)
        fun loginOut()
        fun checkDeviceUpdate(version: String)
        fun updateUserInfo(userRequest: UserRequest, type: Int)
    }
}
