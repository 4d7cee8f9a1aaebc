/*
 * MVP contract where the presenter checks for an app update by code and the view receives the
 * UpdateInfoBean.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract
import com.belvono.robot.mvp.model.UpdateInfoBean

interface SwitchAppUpdateContract {

    interface View : BaseContract.BaseView {
        fun checkResult(resultBean: UpdateInfoBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun checkAppUpdate(appCode: String)
    }
}
