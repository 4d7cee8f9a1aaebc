/*
 * MVP contract for the home screen: the presenter loads the user profile, checks for an app
 * update, sends heartbeats with location and serial number, reports tracking targets and uploads
 * program info.
 */
package com.belvono.robot.mvp.contract

import com.belvono.robot.base.BaseContract
import com.belvono.robot.mvp.model.GeographicInfo
import com.belvono.robot.mvp.model.ProgramInfo
import com.belvono.robot.mvp.model.UpdateInfoBean
import com.belvono.robot.mvp.model.UserInfo

interface HomeContract {
    interface View : BaseContract.BaseView {
        fun getUserInfoSuccess(userInfo: UserInfo)
        fun checkResult(resultBean: UpdateInfoBean)
        fun uploadSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getUserProfile()
        fun checkAppUpdate(appCode: String)
        /**
         * heartBeat and track have no matching callback on the view.
         */
        fun heartBeat(geographicInfo: GeographicInfo, serialNum: String)
        fun track(target: String)
        fun uploadProgram(programInfo: ProgramInfo)
    }
}
