/*
 * Sends a feedback message made of a contact and a description, then tells the view when the
 * server accepted it. The call runs through rxSchedulerHelper and a BaseSubscriber bound to the
 * view, and the server's verdict is read from resultCode. Failure text goes straight to ToastUtils
 * rather than through the view. That text is the server's resultMsg on a rejection and the
 * exception message on an error.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.RobotFeedBackContract
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper
import com.belvono.robot.utils.ToastUtils

import javax.inject.Inject

class RobotFeedBackPresenter @Inject constructor(retrofitHelper: RetrofitHelper) :
    RxPresenter<RobotFeedBackContract.View>(),
    RobotFeedBackContract.Presenter<RobotFeedBackContract.View>{

    private val mRetrofitHelper = retrofitHelper

    /**
     * feedback
     */
    override fun feedBack(contact: String, description: String) {
        mView?.showLoading()
        var addSubscribe = mRetrofitHelper.feedback(contact,description)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView){

                override fun onSuccess(mData: BaseResponseBean<Void>) {
                   mView?.hideLoading()
                   if(mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE){
                        mView?.hideLoading()
                        mView?.feedBackSuccess()
                    } else {
                        ToastUtils.show(mData.resultMsg)
                        mView?.hideLoading()
                    }
                }

                // Loading is hidden on every path, whether the reply succeeds, is rejected or
                // fails with an error. This way the screen is not left showing the loading state
                // after the call ends.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                    ToastUtils.show(e.message)
                }

            })
        addSubscribe(addSubscribe)
    }

}
