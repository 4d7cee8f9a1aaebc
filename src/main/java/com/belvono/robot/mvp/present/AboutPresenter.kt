/*
 * Turns the server's answer to an app version check into an UpdateInfoBean for the about screen.
 * checkAppUpdate builds a one-off subscriber bound to mView, runs the RetrofitHelper request
 * through rxSchedulerHelper, and passes the resulting subscription to addSubscribe from
 * RxPresenter.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.AboutContract
import com.belvono.robot.mvp.model.DownloadUrlBean
import com.belvono.robot.mvp.model.UpdateInfoBean
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class AboutPresenter @Inject constructor(private val mRetrofitHelper: RetrofitHelper) : RxPresenter<AboutContract.View>(), AboutContract.Presenter<AboutContract.View> {

    override fun checkAppUpdate(version: String) {
        val subscriber = object : BaseSubscriber<DownloadUrlBean>(mView) {
            override fun onSuccess(mData: DownloadUrlBean) {
                mView?.hideLoading()
                // Only a success result code reaches the view; any other code ends here with
                // loading hidden and no callback.
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    val bean = UpdateInfoBean()
                    bean.apply {
                        // The file name is fixed rather than taken from the response.
                        fileName = "app-release.apk"
                        this.version = mData.version
                        fileUri = mData.downloadUrl
                        // needUpdate receives 1 here, while the device check in
                        // DeviceInfoPresenter passes 2; the returned flag becomes needUpgrade.
                        needUpgrade = mData.needUpdate(1)
                    }
                    mView?.checkResult(bean)
                }
            }
        }
        val rxSubscription = mRetrofitHelper.checkAppUpdate(version)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }

}
