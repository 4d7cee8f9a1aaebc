/*
 * Presenter bound to a MathNetContract view that receives a RetrofitHelper through constructor
 * injection and keeps it for matchNet, which takes a uuid and a password.
 */
package com.belvono.robot.mvp.present

import com.belvono.robot.base.RxPresenter
import com.belvono.robot.mvp.contract.MathNetContract
import com.belvono.robot.network.helper.RetrofitHelper

import javax.inject.Inject

class MathNetPresenter @Inject constructor(retrofitHelper: RetrofitHelper):RxPresenter<MathNetContract.View>(),
    MathNetContract.Presenter<MathNetContract.View>{

    private val mRetrofitHelper = retrofitHelper

    override fun matchNet(uuid: String, password: String) {

    }

}
