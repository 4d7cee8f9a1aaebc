/*
 * MVP contract for checking a switch update by Int version and switch type; the view gets either
 * checkResult with an UpdateInfoBean or a separate noUpdate callback.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract
import com.belvono.robot.mvp.model.UpdateInfoBean

interface SwitchOTAContract {
    interface View : BaseContract.BaseView {
        fun noUpdate()
        fun checkResult(resultBean: UpdateInfoBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun checkSiwtchUpdate(version: Int, switchType: Int)
    }
}
