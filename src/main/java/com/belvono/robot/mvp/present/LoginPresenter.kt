/*
 * Drives the login screen: it requests a verification code for a mobile number, then logs in
 * either by mobile and code or by account and password, all through the injected RetrofitHelper.
 * Each method shows loading on the attached LoginContract.View before its request and hides it in
 * both onSuccess and onError, so the indicator is cleared on either outcome. Subscriptions are
 * passed to addSubscribe from RxPresenter, and every view call goes through mView?, so nothing
 * reaches the UI without an attached view. Nothing here requires getLoginCode to run before
 * loginByMobile.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.LoginContract
import com.belvono.robot.mvp.model.UserRequest
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class LoginPresenter @Inject constructor(private val mRetrofitHelper: RetrofitHelper) :
        RxPresenter<LoginContract.View>(), LoginContract.Presenter<LoginContract.View> {

    override fun getLoginCode(mobile: String) {
        mView?.showLoading()
        val subscriber = mRetrofitHelper.getLoginCode(mobile)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        mView?.hideLoading()
                        // A success code both notifies the view and shows a fixed toast. Any other
                        // code shows a different fixed toast rather than the server's resultMsg.
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            mView?.getLoginCodeSuccess()
                            mView?.showToast("获取验证码成功")
                        } else {
                            mView?.showToast("获取验证码失败")
                        }
                    }

                    // super.onError runs before loading is hidden. The error text is shown only
                    // when the exception's message is non-null.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.hideLoading()
                        e.message?.let { mView?.showError(it) }
                    }
                })
        addSubscribe(subscriber)
    }

    override fun loginByMobile(mobile: String, signCode: String) {
        mView?.showLoading()
        val subscriber = mRetrofitHelper.loginByCode(mobile, signCode)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        mView?.hideLoading()
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            // The first argument is 1 here and 2 in loginByAccount, which lets the
                            // view tell which login path succeeded. The second argument is an
                            // empty string in both calls.
                            mView?.loginSuccess(1, "")
                        } else {
                            // Unlike getLoginCode, a failure code here surfaces the server's own
                            // resultMsg as the toast.
                            mView?.showToast(mData.resultMsg)
                        }
                    }

                    // Same error path as getLoginCode: base handler, then hide loading, then the
                    // message if it is non-null.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.hideLoading()
                        e.message?.let { mView?.showError(it) }
                    }
                })
        addSubscribe(subscriber)
    }

    override fun loginByAccount(userAccount: String, password: String) {
        // Packs the credentials into a UserRequest body before loading is shown. This path sends
        // one object, while loginByMobile passes mobile and code as separate arguments.
        val request = UserRequest()
        request.account = userAccount
        request.password = password
        mView?.showLoading()
        val subscriber = mRetrofitHelper.loginByAccount(request)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        mView?.hideLoading()
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            mView?.loginSuccess(2, "")
                        } else {
                            mView?.showToast(mData.resultMsg)
                        }
                    }

                    // Same error handling as the other two login methods, so the loading indicator
                    // is cleared on network failure.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.hideLoading()
                        e.message?.let { mView?.showError(it) }
                    }
                })
        addSubscribe(subscriber)
    }
}
