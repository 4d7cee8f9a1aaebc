/*
 * MVP contract for the head image screen: uploadFile pairs with uploadSuccess, which gets a
 * FileUploadResponse, and updateUserInfo pairs with updateSuccess, which gets a URL string.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract
import com.belvono.robot.mvp.model.FileUploadResponse
import com.belvono.robot.mvp.model.UserRequest
import java.io.File

interface HeadImageContract {
    interface View : BaseContract.BaseView {
        fun uploadSuccess(response: FileUploadResponse)
        fun updateSuccess(url: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun uploadFile(file: File)
        fun updateUserInfo(userRequest: UserRequest)
    }
}
