/*
 * Handles the forgotten-password flow: getForgetCode requests a verification code for a mobile
 * number, and forget submits the mobile number with that sign code. Both build a BaseSubscriber
 * over BaseResponseBean<Void>, route the RetrofitHelper call through rxSchedulerHelper and
 * register it with addSubscribe. Rejections and transport errors are reported differently:
 * resultMsg or a fixed toast for the first, showError with the exception message for the second.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.ForgetContract
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class ForgetPresenter @Inject constructor(private val mRetrofitHelper: RetrofitHelper) : RxPresenter<ForgetContract.View>(), ForgetContract.Presenter<ForgetContract.View> {


    override fun forget(mobile: String, signCode: String) {
        val subscriber = object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
            override fun onSuccess(mData: BaseResponseBean<Void>) {
                // On rejection the server's own resultMsg is shown, so the wording comes from the
                // response.
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    mView?.forgetSuccess()
                } else {
                    mView?.showToast(mData.resultMsg)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // showError runs only when the throwable carries a message; a null message leaves
                // only the base handling.
                e.message?.let { mView?.showError(it) }
            }
        }
        val rxSubscription = mRetrofitHelper.forgetPwd(mobile, signCode)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }

    override fun getForgetCode(mobile: String) {
        // Loading is shown before subscribing and hidden in both onSuccess and onError, so it is
        // cleared whichever way the request ends.
        mView?.showLoading()

        val subscriber = object : BaseSubscriber<BaseResponseBean<Void>>(mView) {

            override fun onSuccess(mData: BaseResponseBean<Void>) {
                mView?.hideLoading()
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    mView?.getForgetCodeSuccess()
                    mView?.showToast("获取验证码成功")
                } else {
                    mView?.showToast("获取验证码失败")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                e.message?.let { mView?.showError(it) }
            }
        }
        val rxSubscription = mRetrofitHelper.getFindCode(mobile)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }
}
