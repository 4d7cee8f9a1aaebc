/*
 * MVP contract for uploading an audio file for a device number, reporting a URL string on success
 * or a bare failure.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract
import java.io.File

interface RobotControllerPathContract {
    interface View: BaseContract.BaseView {
        fun uploadAudioSuccess(url: String)
        fun uploadAudioFail()
    }

    interface Presenter<T>: BaseContract.BasePresenter<T> {
        fun uploadAudio(file: File, deviceNum: String)
    }
}
