/*
 * Sends the main screen's requests: audio file upload, device activation check, serial-number
 * binding and tracking. Each goes through the injected RetrofitHelper, with its result routed to
 * the attached MainContract.View. Every method composes its stream with rxSchedulerHelper(),
 * subscribes a BaseSubscriber bound to mView, and hands the subscription to addSubscribe. Only
 * uploadAudio overrides onError, so the other three leave error handling to BaseSubscriber.
 */
package com.belvono.robot.mvp.present

import android.text.TextUtils
import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.MainContract
import com.belvono.robot.mvp.model.ActivateInfo
import com.belvono.robot.mvp.model.FileUploadResponse
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import java.io.File

import javax.inject.Inject

class MainPresenter @Inject constructor(private val mRetrofitHelper: RetrofitHelper) :
        RxPresenter<MainContract.View>(), MainContract.Presenter<MainContract.View> {
    override fun uploadAudio(file: File, serialNumber: String) {
        val subscriber = mRetrofitHelper.uploadAudio(file, serialNumber)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<FileUploadResponse>(mView) {
                    override fun onSuccess(mData: FileUploadResponse) {
                        mView?.hideLoading()
                        // Success needs both the success code and a non-empty fileUrl, and
                        // TextUtils.isEmpty treats null and "" alike. For example, a success code
                        // with an empty URL still ends in uploadAudioFail.
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE
                                && !TextUtils.isEmpty(mData.fileUrl)) {
                            mView?.uploadAudioSuccess(mData.fileUrl)
                        } else {
                            mView?.uploadAudioFail()
                        }
                    }

                    // After the base handler runs, a network error reports through the same
                    // uploadAudioFail call as a rejected response, so the view has a single
                    // failure path.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.uploadAudioFail()
                    }
                })
        addSubscribe(subscriber)
    }

    override fun activate(activateInfo: ActivateInfo) {
        val subscriber = mRetrofitHelper.activate(activateInfo)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Boolean>>(mView) {
                    override fun onSuccess(mData: BaseResponseBean<Boolean>) {
                        // The view receives the inverse of the combined check. A success code with
                        // resultData true yields activateState(false), while a failure code, or a
                        // success code with false, yields activateState(true).
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE && mData.resultData) {
                            mView?.activateState(false)
                        } else {
                            mView?.activateState(true)
                        }
                    }
                })
        addSubscribe(subscriber)
    }

    override fun bindSerialNumber(serialNumber: String) {
        val subscriber = mRetrofitHelper.bindSerialNumber(serialNumber)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    // A success code hides loading and calls bindSuccess. Other codes only hide
                    // loading, with no separate failure callback.
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        mView?.hideLoading()
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            mView?.bindSuccess()
                        }
                    }
                })
        addSubscribe(subscriber)
    }

    override fun track(target: String) {
        val subscriber = mRetrofitHelper.track(target)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    // As in HomePresenter, a successful track call does nothing here. Errors fall
                    // to BaseSubscriber.
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                    }
                })
        addSubscribe(subscriber)
    }
}
