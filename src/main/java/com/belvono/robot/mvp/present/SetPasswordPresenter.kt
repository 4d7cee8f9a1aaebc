/*
 * Sets a new password for a mobile number using a verification code, in one network call through
 * the injected RetrofitHelper. The mobile, code and password go to setPassword as separate
 * arguments. The reply's resultCode then decides between the view's setPwdSuccess and a toast of
 * the server's resultMsg.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.SetPasswordContract
import com.belvono.robot.mvp.model.UserRequest
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class SetPasswordPresenter @Inject constructor(retrofitHelper: RetrofitHelper) : RxPresenter<SetPasswordContract.View>(),
    SetPasswordContract.Presenter<SetPasswordContract.View> {

    private val mRetrofitHelper = retrofitHelper
    override fun setPassword(mobile: String, code: String, password: String) {
        val registerRequest = UserRequest()
        val addSubscribe =
            mRetrofitHelper.setPassword(mobile, code, password)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            mView?.setPwdSuccess()
                        } else {
                            mView?.showToast(mData.resultMsg)
                        }
                    }

                    // This flow neither shows nor hides loading. On an error, showError is called
                    // only for a non-null exception message, and only after the BaseSubscriber's
                    // own onError has run.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        e.message?.let {
                            mView?.showError(it)
                        }
                    }
                })
        addSubscribe(addSubscribe)
    }
}
