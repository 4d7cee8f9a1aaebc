/*
 * MVP contract for setting a password from mobile, code and new password, with only a success
 * callback.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract

interface SetPasswordContract {

    interface View : BaseContract.BaseView {
        fun setPwdSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun setPassword(mobile: String, code: String, password: String)
    }
}
