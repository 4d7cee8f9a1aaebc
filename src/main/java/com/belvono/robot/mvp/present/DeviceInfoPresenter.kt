/*
 * Runs the device-info screen's server calls: logout, profile update, device update check, and
 * binding or unbinding a serial number. Every method follows one pattern: build an anonymous
 * BaseSubscriber bound to mView, chain the RetrofitHelper request through rxSchedulerHelper,
 * subscribe, and hand the subscription to addSubscribe. Each onSuccess hides loading first, then
 * branches on resultCode against ApiConstants.RESULT_SUCCESS_CODE. Failures surface either as view
 * callbacks or as toasts shown directly through ToastUtils, which does not go through the view.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.DeviceInfoContract
import com.belvono.robot.mvp.model.DownloadUrlBean
import com.belvono.robot.mvp.model.UpdateInfoBean
import com.belvono.robot.mvp.model.UserRequest
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.ToastUtils
import com.belvono.robot.utils.rxSchedulerHelper

import javax.inject.Inject

class DeviceInfoPresenter @Inject constructor(private val mRetrofitHelper: RetrofitHelper) : RxPresenter<DeviceInfoContract.View>(), DeviceInfoContract.Presenter<DeviceInfoContract.View> {

    override fun loginOut() {
        val subscriber = object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
            override fun onSuccess(mData: BaseResponseBean<Void>) {
                mView?.hideLoading()
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    mView?.logoutSuccess()
                } else {
                    ToastUtils.show("退出登录失败")
                }
            }

            // Calls super first so the base subscriber's own error handling still runs, then shows
            // the same logout-failure toast as a rejected response, so transport errors and server
            // rejections look alike to the user.
            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.show("退出登录失败")
            }
        }
        val rxSubscription = mRetrofitHelper.logOut()
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }

    /**
     * type is not interpreted here; it is forwarded to userUpdate and echoed back in updateSuccess
     * or updateFail so the view can tell which update finished.
     */
    override fun updateUserInfo(userRequest: UserRequest, type: Int) {
        val subscriber = object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
            override fun onSuccess(mData: BaseResponseBean<Void>) {
                mView?.hideLoading()
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    mView?.updateSuccess(type)
                } else {
                    mView?.updateFail(type)
                }
            }

            // A transport error reports updateFail with the same type as a rejected response,
            // after the base handling.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.updateFail(type)
            }
        }
        val rxSubscription = mRetrofitHelper.userUpdate(userRequest,type)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }

    /**
     * 检测设备升级
     * @param version String
     */
    override fun checkDeviceUpdate(version: String) {
        // The result is named dog.bin and uses needUpdate(2); unlike the app check, both a
        // non-success code and an error show the no-new-version toast.
        val subscriber = object : BaseSubscriber<DownloadUrlBean>(mView) {
            override fun onSuccess(mData: DownloadUrlBean) {
                mView?.hideLoading()
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    val bean = UpdateInfoBean()
                    bean.apply {
                        fileName = "dog.bin"
                        this.version = mData.version
                        fileUri = mData.downloadUrl
                        needUpgrade = mData.needUpdate(2)
                    }
                    mView?.checkResult(bean)
                }else{
                    mView?.showToast("未发现新版本")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.showToast("未发现新版本")
            }
        }
        val rxSubscription = mRetrofitHelper.checkDeviceUpdate(version)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }

    /**
     * 绑定设备
     * @param serialNumber String
     */
    override fun bindSerialNumber(serialNumber: String) {
        // A rejected bind toasts the failure text with the server's resultMsg appended; no onError
        // override exists here, so transport errors get only the base subscriber's handling.
        val subscriber = object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
            override fun onSuccess(mData: BaseResponseBean<Void>) {
                mView?.hideLoading()
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    mView?.bindSuccess()
                } else {
                    ToastUtils.show("绑定失败:${mData.resultMsg}")
                }
            }
        }
        val rxSubscription = mRetrofitHelper.bindSerialNumber(serialNumber = serialNumber)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }

    /**
     * 解除绑定
     * @param serialNumber String
     */
    override fun unBindSerialNumber(serialNumber: String) {
        // Same shape as the bind call: rejection toasts the text plus resultMsg, with no colon
        // between them, and errors go only to the base subscriber.
        val subscriber = object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
            override fun onSuccess(mData: BaseResponseBean<Void>) {
                mView?.hideLoading()
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    mView?.unBindSuccess()
                } else {
                    ToastUtils.show("解除绑定失败${mData.resultMsg}")
                }
            }
        }
        val rxSubscription = mRetrofitHelper.unBindSerialNumber(serialNumber = serialNumber)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }

}
