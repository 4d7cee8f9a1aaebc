/*
 * Asks the server whether a newer app build exists for the given version string, then hands the
 * view an UpdateInfoBean describing it. The reply, a DownloadUrlBean, is copied field by field
 * into UpdateInfoBean only when resultCode is the success code. Any other code hides loading and
 * makes no callback to the view.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.SwitchAppUpdateContract
import com.belvono.robot.mvp.model.DownloadUrlBean
import com.belvono.robot.mvp.model.UpdateInfoBean
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class SwitchAppUpdatePresenter @Inject constructor(retrofitHelper: RetrofitHelper) : RxPresenter<SwitchAppUpdateContract.View>(),
    SwitchAppUpdateContract.Presenter<SwitchAppUpdateContract.View>{

    private val mRetrofitHelper = retrofitHelper

    override fun checkAppUpdate(version:String) {
        var addSubscribe = mRetrofitHelper.checkAppUpdate(version)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<DownloadUrlBean>(mView) {
                override fun onSuccess(mData: DownloadUrlBean) {
                    mView?.hideLoading()
                    if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                        var bean:UpdateInfoBean = UpdateInfoBean()
                        bean.fileName = "app-release.apk"
                        bean.version = mData.version
                        bean.fileUri = mData.downloadUrl
                        // needUpgrade is taken from DownloadUrlBean.needUpdate(1). Because the
                        // file name is fixed, every result names the download app-release.apk
                        // whatever version the server returns.
                        bean.needUpgrade = mData.needUpdate(1)
                        mView?.checkResult(bean)
                    }
                }
            })
        addSubscribe(addSubscribe)
    }

}
