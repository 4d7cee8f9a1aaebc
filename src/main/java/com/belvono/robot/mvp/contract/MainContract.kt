/*
 * MVP contract for the main screen: the presenter binds a serial number, uploads audio for a
 * device number, reports tracking and activates; activation reports both outcomes through one
 * Boolean.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract
import com.belvono.robot.mvp.model.ActivateInfo
import java.io.File

interface MainContract {

    interface View : BaseContract.BaseView {
        fun bindSuccess()
        fun uploadAudioSuccess(url: String)
        fun uploadAudioFail()
        fun activateState(isSuccess: Boolean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun bindSerialNumber(serialNumber: String)
        fun uploadAudio(file: File, deviceNum: String)
        fun track(target: String)
        fun activate(activateInfo: ActivateInfo)
    }
}
