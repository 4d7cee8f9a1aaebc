/*
 * MVP contract for recovering an account by phone: the presenter requests a code, then submits
 * phone and code, and the view hears of each success.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract

interface ForgetContract {

    interface View : BaseContract.BaseView {
        fun getForgetCodeSuccess()
        fun forgetSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getForgetCode(phone: String)
        fun forget(phone: String, code: String)
    }
}
