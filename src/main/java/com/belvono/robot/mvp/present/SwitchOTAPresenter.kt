/*
 * Asks the server for switch firmware and turns the reply into an UpdateInfoBean for the view. The
 * request is keyed by switchType only. The caller's installed version is used afterwards, locally,
 * to set needUpgrade. A non-success result code and a request error take the same path: a toast
 * and then noUpdate.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.SwitchOTAContract
import com.belvono.robot.mvp.model.DownloadUrlBean
import com.belvono.robot.mvp.model.UpdateInfoBean
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class SwitchOTAPresenter
@Inject
constructor(private val mRetrofitHelper: RetrofitHelper) : RxPresenter<SwitchOTAContract.View>(),
        SwitchOTAContract.Presenter<SwitchOTAContract.View> {
    override fun checkSiwtchUpdate(version: Int, switchType: Int) {
        val subscriber = mRetrofitHelper.checkSiwtchUpdate(switchType)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<DownloadUrlBean>(mView){
                    // hideLoading runs before the result code is checked, so the loading state is
                    // cleared on both branches.
                    override fun onSuccess(mData: DownloadUrlBean) {
                        mView?.hideLoading()
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            val bean = UpdateInfoBean()
                            // The file name comes from the switch type, so type 3 gives
                            // "switch3.hex".
                            bean.fileName = "switch$switchType.hex"
                            bean.version = mData.version
                            bean.fileUri = mData.downloadUrl
                            // needUpdates receives the caller's installed version. Its result
                            // becomes the flag the view reads to decide on an upgrade.
                            bean.needUpgrade = mData.needUpdates(version)
                            mView?.checkResult(bean)
                        } else {
                            mView?.showToast("未发现新版本")
                            mView?.noUpdate()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.showToast("未发现新版本")
                        mView?.noUpdate()
                    }

                })
        this.addSubscribe(subscriber)
    }
}
