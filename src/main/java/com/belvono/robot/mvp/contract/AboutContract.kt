/*
 * MVP pair for the about screen: the presenter checks for an app update by code and passes the
 * UpdateInfoBean to View.checkResult.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract
import com.belvono.robot.mvp.model.UpdateInfoBean

interface AboutContract {
    interface View : BaseContract.BaseView {
        fun checkResult(resultBean: UpdateInfoBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun checkAppUpdate(appCode: String)
    }
}
