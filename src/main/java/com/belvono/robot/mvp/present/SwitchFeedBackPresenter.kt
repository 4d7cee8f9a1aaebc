/*
 * Sends user feedback to the server and reports the outcome to the attached view. feedBack shows a
 * loading state, gets the request Flowable from RetrofitHelper, applies the shared
 * rxSchedulerHelper transformer and subscribes with a BaseSubscriber bound to mView. The resulting
 * subscriber is registered through addSubscribe, the RxPresenter hook that takes ownership of it.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.SwitchFeedBackContract
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.ToastUtils
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class SwitchFeedBackPresenter
@Inject
constructor(private val mRetrofitHelper: RetrofitHelper) : RxPresenter<SwitchFeedBackContract.View>(),
        SwitchFeedBackContract.Presenter<SwitchFeedBackContract.View> {

    override fun feedBack(contact: String, description: String) {
        mView?.showLoading()
        val subscriber = mRetrofitHelper.feedback(contact, description)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView){
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        mView?.hideLoading()
                        // Only a result code equal to RESULT_SUCCESS_CODE counts as success. Any
                        // other code shows the server's resultMsg as a toast instead of calling
                        // feedBackSuccess.
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            mView?.hideLoading()
                            mView?.feedBackSuccess()
                        } else {
                            ToastUtils.show(mData.resultMsg)
                            mView?.hideLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // BaseSubscriber's own error handling runs first. Then the loading state
                        // is cleared and the exception message is shown.
                        super.onError(e)
                        mView?.hideLoading()
                        ToastUtils.show(e.message)
                    }
                })
        this.addSubscribe(subscriber)
    }
}
