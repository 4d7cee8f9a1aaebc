/*
 * MVP contract for sending contact and problem text as feedback, with only a success callback.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract

interface RobotFeedBackContract {
    interface View : BaseContract.BaseView {
        fun feedBackSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun feedBack(contact: String, problem: String)
    }
}
