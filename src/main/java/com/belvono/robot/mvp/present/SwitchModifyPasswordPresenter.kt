/*
 * Submits a password change and tells the view whether it worked. modifyPassword builds the
 * request from the old and new passwords through RetrofitHelper and runs it through
 * rxSchedulerHelper. It then subscribes with a BaseSubscriber bound to mView and registers the
 * result with addSubscribe.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.SwitchModifyPasswordContract
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class SwitchModifyPasswordPresenter
@Inject
constructor(private val mRetrofitHelper: RetrofitHelper) : RxPresenter<SwitchModifyPasswordContract.View>(),
        SwitchModifyPasswordContract.Presenter<SwitchModifyPasswordContract.View> {

    override fun modifyPassword(account: String, oldPassword: String, newPassword: String) {
        val subscriber = mRetrofitHelper.modifyPassword(oldPassword, newPassword)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<Void>>(mView){
                    override fun onSuccess(mData: BaseResponseBean<Void>) {
                        mView?.hideLoading()
                        // A reply counts as success only when resultCode equals
                        // RESULT_SUCCESS_CODE. Every other code ends in modifyFail, just as a
                        // request error in onError does.
                        if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                            mView?.modifySuccess()
                        } else {
                            mView?.modifyFail()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base error handling runs before the view is told that the change
                        // failed.
                        super.onError(e)
                        mView?.modifyFail()
                    }
                })
        this.addSubscribe(subscriber)
    }
}
