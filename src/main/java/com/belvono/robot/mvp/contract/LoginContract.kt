/*
 * MVP contract for signing in by mobile code or by account and password; loginSuccess is the
 * single success callback, carrying an Int type and a token.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract

interface LoginContract {
    interface View : BaseContract.BaseView {
        fun getLoginCodeSuccess()
        fun loginSuccess(type: Int, token: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getLoginCode(mobile: String)
        fun loginByMobile(mobile: String, signCode: String)
        fun loginByAccount(userAccount: String, password: String)
    }
}
