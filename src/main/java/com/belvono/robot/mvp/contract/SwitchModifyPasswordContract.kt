/*
 * MVP contract for changing an account's password given old and new values, with separate success
 * and failure callbacks.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract

interface SwitchModifyPasswordContract {
    interface View : BaseContract.BaseView {
        fun modifySuccess()
        fun modifyFail()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun modifyPassword(account: String, oldPwd: String, newPwd: String)
    }
}
