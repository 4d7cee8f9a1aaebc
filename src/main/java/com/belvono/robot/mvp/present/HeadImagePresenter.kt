/*
 * Changes a user's head image through two server calls: uploadFile sends the image file and passes
 * an accepted upload response to the view, and updateUserInfo saves a UserRequest supplied by its
 * caller. This class does not chain the two calls itself. Each builds a BaseSubscriber, runs the
 * RetrofitHelper call through rxSchedulerHelper and registers the subscription with addSubscribe.
 */
package com.belvono.robot.mvp.present

import android.text.TextUtils

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.base.BaseSubscriber
import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.HeadImageContract
import com.belvono.robot.mvp.model.FileUploadResponse
import com.belvono.robot.mvp.model.UserRequest
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import com.belvono.robot.utils.rxSchedulerHelper

import java.io.File

import javax.inject.Inject

class HeadImagePresenter @Inject constructor(private val mRetrofitHelper: RetrofitHelper) : RxPresenter<HeadImageContract.View>(), HeadImageContract.Presenter<HeadImageContract.View> {

    override fun updateUserInfo(userRequest: UserRequest) {
        val subscriber = object : BaseSubscriber<BaseResponseBean<Void>>(mView) {
            override fun onSuccess(mData: BaseResponseBean<Void>) {
                mView?.hideLoading()
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE) {
                    // The view gets back headImgUrl from the request it sent, not from the
                    // response, whose payload type is Void.
                    mView?.updateSuccess(userRequest.headImgUrl)
                } else {
                    mView?.showToast("上传头像失败")
                }
            }
        }
        // The update type is fixed at 3 here, whereas DeviceInfoPresenter forwards its caller's
        // type.
        val rxSubscription = mRetrofitHelper.userUpdate(userRequest,3)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }

    override fun uploadFile(file: File) {
        val subscriber = object : BaseSubscriber<FileUploadResponse>(mView) {
            override fun onSuccess(mData: FileUploadResponse) {
                mView?.hideLoading()
                // Success needs the result code plus a non-empty fileId and fileUrl;
                // TextUtils.isEmpty treats null and "" alike, so a success code with a missing id
                // or URL still shows the upload-failure toast.
                if (mData.resultCode == ApiConstants.RESULT_SUCCESS_CODE
                        && !TextUtils.isEmpty(mData.fileId)
                        && !TextUtils.isEmpty(mData.fileUrl)) {
                    mView?.uploadSuccess(mData)
                } else {
                    mView?.showToast("上传头像失败")
                }
            }
        }
        val rxSubscription = mRetrofitHelper.uploadHeadImg(file)
                .compose(rxSchedulerHelper())
                .subscribeWith(subscriber)
        addSubscribe(rxSubscription)
    }
}
