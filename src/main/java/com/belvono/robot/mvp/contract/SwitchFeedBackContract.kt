/*
 * MVP contract for submitting contact and problem text as feedback, with only a success callback
 * on the view.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract

interface SwitchFeedBackContract {
    interface View : BaseContract.BaseView {
        fun feedBackSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun feedBack(contact: String, problem: String)
    }
}
