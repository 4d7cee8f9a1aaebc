/*
 * MVP contract whose presenter takes a uuid and password for network matching; the view adds
 * nothing to BaseView.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract

interface MathNetContract {

    interface View : BaseContract.BaseView

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun matchNet(uuid: String, password: String)
    }
}
