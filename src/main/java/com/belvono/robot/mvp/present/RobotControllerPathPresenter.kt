/*
 * Uploads an audio file tagged with a serial number, then reports to the view either the uploaded
 * file's URL or a failure. The single method runs the call through rxSchedulerHelper and
 * subscribes with a BaseSubscriber tied to the current view. It then passes the subscription to
 * addSubscribe from the RxPresenter base.
 */
package com.belvono.robot.mvp.present

import android.text.TextUtils

import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.RobotControllerPathContract
import com.belvono.robot.mvp.model.FileUploadResponse
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import java.io.File

import javax.inject.Inject

class RobotControllerPathPresenter @Inject constructor(retrofitHelper: RetrofitHelper) :
    RxPresenter<RobotControllerPathContract.View>(),
    RobotControllerPathContract.Presenter<RobotControllerPathContract.View> {

    private val mRetrofitHelper: RetrofitHelper = retrofitHelper

    override fun uploadAudio(file: File, serialNumber: String) {
        val subscribe = mRetrofitHelper.uploadAudio(file,serialNumber)
            .compose(rxSchedulerHelper())
            .subscribeWith(object :BaseSubscriber<FileUploadResponse>(mView){
                override fun onSuccess(mData: FileUploadResponse) {
                    mView?.hideLoading()
                    // Success needs both the success resultCode and a non-empty fileUrl. A success
                    // code with a null or empty URL still ends in uploadAudioFail, so
                    // uploadAudioSuccess never receives an empty string.
                    if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE && !TextUtils.isEmpty(mData.fileUrl)) {
                        mView?.uploadAudioSuccess(mData.fileUrl)
                    } else {
                        mView?.uploadAudioFail()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.uploadAudioFail()
                }
            })
        addSubscribe(subscribe)
    }

}
