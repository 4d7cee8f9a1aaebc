/*
 * MVP contract for sign-up: the presenter requests a code, registers with account, phone, code and
 * password, and can log in by account, with the view told of code, registration and login results.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract

interface RegisterContract {
    interface View : BaseContract.BaseView {
        fun getRegisterCodeSuccess()
        fun registerSuccess()
        fun loginSuccess()
        fun loginFail()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getRegisterCode(phone: String)
        fun register(account: String, phone: String, code: String, password: String)
        fun loginByAccount(userAccount: String, password: String)
    }
}
