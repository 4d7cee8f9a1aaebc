/*
 * Issues the home screen's network requests (user profile, program upload, heartbeat with
 * location, update check and tracking) through the injected RetrofitHelper and reports results to
 * the attached HomeContract.View. Each method builds one request stream, composes it with
 * rxSchedulerHelper(), subscribes a BaseSubscriber bound to mView, and passes the resulting
 * subscription to addSubscribe from RxPresenter. Every view call goes through mView?, so when no
 * view is attached the callbacks do nothing. None of these methods shows the loading indicator,
 * though several hide it when a response arrives.
 */
package com.belvono.robot.mvp.present

import com.google.gson.Gson
import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.HomeContract
import com.belvono.robot.mvp.model.DownloadUrlBean
import com.belvono.robot.mvp.model.GeographicInfo
import com.belvono.robot.mvp.model.ProgramInfo
import com.belvono.robot.mvp.model.UpdateInfoBean
import com.belvono.robot.mvp.model.UserInfoResponse
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class HomePresenter @Inject constructor(private val mRetrofitHelper: RetrofitHelper) :
        RxPresenter<HomeContract.View>(), HomeContract.Presenter<HomeContract.View> {

    override fun getUserProfile() {
        val subscriber = mRetrofitHelper.getUserProfile()
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<UserInfoResponse>(mView) {
                    // The profile reaches the view only when the result code equals
                    // RESULT_SUCCESS_CODE and user is non-null. The null check in the same
                    // condition is what makes the !! below hold. Any other response only hides
                    // loading.
                    override fun onSuccess(mData: UserInfoResponse) {
                        mView?.hideLoading()
                        if (mData.user != null && mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            mView?.getUserInfoSuccess(mData.user!!)
                        }
                    }

                    // Calls the base handler first, then hides loading and shows the exception
                    // message. An exception whose message is null hides loading but shows no error
                    // text.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.hideLoading()
                        e.message?.let { mView?.showError(it) }
                    }
                })
        addSubscribe(subscriber)
    }

    override fun uploadProgram(programInfo: ProgramInfo) {
        val subscriber = mRetrofitHelper.uploadProgram(programInfo)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    // Only a success code triggers uploadSuccess. Other codes send nothing to the
                    // view, and errors are left to BaseSubscriber's own onError.
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            mView?.uploadSuccess()
                        }
                    }
                })
        addSubscribe(subscriber)
    }

    override fun heartBeat(geographicInfo: GeographicInfo, serialNumber: String) {
        // A new Gson instance serializes the location to a JSON string on each call, and that
        // string is sent with the serial number. The response body is never inspected: success
        // only hides loading.
        val subscriber = mRetrofitHelper.heartbeatAndGps(Gson().toJson(geographicInfo), serialNumber)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        mView?.hideLoading()
                    }
                })
        addSubscribe(subscriber)
    }

    override fun checkAppUpdate(version: String) {
        val subscriber = mRetrofitHelper.checkAppUpdate(version)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<DownloadUrlBean>(mView) {
                    // Only a success code produces an UpdateInfoBean for the view. Any other code
                    // just hides loading and calls checkResult with nothing.
                    override fun onSuccess(mData: DownloadUrlBean) {
                        mView?.hideLoading()
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            val updateInfoBean = UpdateInfoBean()
                            // The file name is the same for every version. Version and download
                            // URL are copied from the response, and isNeedUpgrade takes the result
                            // of needUpdate(1) on that response.
                            updateInfoBean.fileName = "app-release.apk"
                            updateInfoBean.version = mData.version
                            updateInfoBean.fileUri = mData.downloadUrl
                            updateInfoBean.isNeedUpgrade = mData.needUpdate(1)
                            mView?.checkResult(updateInfoBean)
                        }
                    }
                })
        addSubscribe(subscriber)
    }

    override fun track(target: String) {
        val subscriber = mRetrofitHelper.track(target)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    // The empty onSuccess means a successful track call leaves the view untouched.
                    // What happens on error rests on BaseSubscriber.
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                    }
                })
        addSubscribe(subscriber)
    }
}
