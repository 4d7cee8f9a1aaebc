/*
 * Handles sign-up code requests, registration and account login, each as one network call through
 * the injected RetrofitHelper. Each method shows loading, builds its request, runs the call
 * through rxSchedulerHelper, subscribes with a BaseSubscriber bound to the current view and passes
 * the subscription to addSubscribe. A reply counts as success only when resultCode equals
 * ApiConstants.RESULT_SUCCESS_CODE. Every outcome handled here hides loading.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.RegisterContract
import com.belvono.robot.mvp.model.UserRequest
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class RegiseterPresenter @Inject constructor(retrofitHelper: RetrofitHelper) : RxPresenter<RegisterContract.View>(),
    RegisterContract.Presenter<RegisterContract.View>
{
    private val mRetrofitHelper = retrofitHelper

    /**
     * signCode goes to the call as its own argument. The UserRequest body carries only account,
     * phone and password.
     */
    override fun register(account: String, phone: String, signCode: String, password: String) {
        mView?.showLoading()
        val request:UserRequest = UserRequest()
        request.account = account
        request.phone = phone
        request.password = password
        val addSubscribe = mRetrofitHelper.register(signCode, request)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView){
                override fun onSuccess(mData: BaseResponseBean<Void>) {
                   mView?.hideLoading()
                   // A reply that arrives without an error can still be a rejection. In that case
                   // the server's resultMsg is shown as a toast instead of calling
                   // registerSuccess.
                   if(mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE){
                       mView?.registerSuccess()
                   }else{
                       mView?.showToast(mData.resultMsg)
                   }
                }

                // The BaseSubscriber's own onError runs before loading is hidden. An error whose
                // message is null hides loading but shows no error text.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                    e.message?.let{
                        mView?.showError(it)
                    }
                }

            })
        addSubscribe(addSubscribe)
    }

    /**
     * 获取验证码
     */
    override fun getRegisterCode(phone: String) {
        mView?.showLoading()
        val addSubscribe = mRetrofitHelper.getRegisterCode(phone)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                override fun onSuccess(mData: BaseResponseBean<Void>) {
                    mView?.hideLoading()
                    // Unlike register, both outcomes show fixed toast texts rather than the server
                    // message. Success also calls getRegisterCodeSuccess before its toast.
                    if(mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                        mView?.getRegisterCodeSuccess()
                        mView?.showToast("获取验证码成功")
                    }else{
                        mView?.showToast("获取验证码失败")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                    e.message?.let{
                        mView?.showError(it)
                    }
                }

            })
        addSubscribe(addSubscribe)
    }

    /**
     * 登录
     */
    override fun loginByAccount(userAccount: String, password: String) {
        val request = UserRequest()
        request.account = userAccount
        request.password = password
        mView?.showLoading()
        val addSubscribe = mRetrofitHelper.loginByAccount(request)
            .compose(rxSchedulerHelper())
            .subscribeWith(object :BaseSubscriber<BaseResponseBean<Void>>(mView){
                override fun onSuccess(mData: BaseResponseBean<Void>) {
                    mView?.hideLoading()
                    if(mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE){
                        mView?.loginSuccess()
                    }else{
                        mView?.loginFail()
                    }
                }

                // A transport error and a non-success resultCode both end in loginFail. The view
                // receives no message text in either case and cannot tell the two apart.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                    mView?.loginFail()
                }
            })
        addSubscribe(addSubscribe)
    }

}
