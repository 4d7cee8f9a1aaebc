/*
 * Declares the Retrofit endpoints the app calls. Each returns an RxJava Flowable that emits the
 * parsed response. Every call takes a header map, and every call except activate also carries sign
 * and timestamp query parameters. Endpoint-specific values go in as further query parameters, a
 * request body or multipart parts. Responses are either a BaseResponseBean with a typed payload or
 * a dedicated bean for download URLs, file uploads and user info.
 */
package com.belvono.robot.network.api

import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.mvp.model.ActivateInfo
import com.belvono.robot.mvp.model.DownloadUrlBean
import com.belvono.robot.mvp.model.FileUploadResponse
import com.belvono.robot.mvp.model.UserInfoResponse

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {
    /**
     * With BaseResponseBean<Void>, callers get no usable data field and can read only the result
     * fields, as the presenters do with resultCode and resultMsg.
     */
    @GET("open/viewStat/track.jsp")
    fun track(@HeaderMap headers: Map<String, String>,
              @Query("target") target: String,
              @Query("sign") sign: String,
              @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * This is the only call without sign and timestamp. ActivateInfo is serialized as the body by
     * the converter Retrofit was built with. The leading slash makes Retrofit resolve the path
     * from the host root, not relative to the base URL's path.
     */
    @POST("/huafu/device/activate")
    fun activate(@HeaderMap headers: Map<String, String>,
                 @Body activateInfo: ActivateInfo): Flowable<BaseResponseBean<Boolean>>

    @GET("open/sendCaptcha.jsp")
    fun getMobileCode(@HeaderMap headers: Map<String, String>,
                      @Query("mobile") mobile: String,
                      @Query("t") t: String,
                      @Query("sign") sign: String,
                      @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * Registration sends mobile, loginId, code and password as GET query parameters, so they are
     * part of the request URL. The same holds for the credentials in loginByAccount, setPassword
     * and modifyPassword.
     */
    @GET("open/mobileRegist.jsp")
    fun register(@HeaderMap headers: Map<String, String>,
                 @Query("mobile") mobile: String,
                 @Query("loginId") loginId: String,
                 @Query("code") code: String,
                 @Query("password") password: String,
                 @Query("sign") sign: String,
                 @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * dogInfo is sent as one query string value, so any structure inside it has to be encoded by
     * the caller.
     */
    @GET("open/dog/uploadHeartbeat.jsp")
    fun heartbeat(@HeaderMap headers: Map<String, String>,
                  @Query("dogNumber") dogNumber: String,
                  @Query("appVersionNumber") appVersionNumber: String,
                  @Query("dogVersionNumber") dogVersionNumber: String,
                  @Query("dogInfo") dogInfo: String,
                  @Query("sign") sign: String,
                  @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    @GET("open/login.jsp")
    fun loginByAccount(@HeaderMap headers: Map<String, String>,
                       @Query("loginId") loginId: String,
                       @Query("password") password: String,
                       @Query("sign") sign: String,
                       @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    @GET("open/loginByMobile.jsp")
    fun loginByCode(@HeaderMap headers: Map<String, String>,
                    @Query("mobile") mobile: String,
                    @Query("code") code: String,
                    @Query("sign") sign: String,
                    @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * forgetPwd and setPassword take the same mobile and code pair. setPassword also carries the
     * new password.
     */
    @GET("open/findPwdCheck.jsp")
    fun forgetPwd(@HeaderMap headers: Map<String, String>,
                  @Query("mobile") mobile: String,
                  @Query("code") code: String,
                  @Query("sign") sign: String,
                  @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    @GET("open/findPwdSet.jsp")
    fun setPassword(@HeaderMap headers: Map<String, String>,
                    @Query("mobile") mobile: String,
                    @Query("code") code: String,
                    @Query("password") password: String,
                    @Query("sign") sign: String,
                    @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * checkAppUpdate, checkDeviceUpdate and checkSiwtchUpdate hit the same path with the same
     * parameters and differ only in the deviceType value passed. Each yields a DownloadUrlBean,
     * whose resultCode, version and downloadUrl SwitchOTAPresenter reads.
     */
    @GET("open/getDeviceDownloadUrl.jsp")
    fun checkAppUpdate(@HeaderMap headers: Map<String, String>,
                       @Query("deviceType") deviceType: String,
                       @Query("sign") sign: String,
                       @Query("timestamp") timestamp: String): Flowable<DownloadUrlBean>

    /**
     * The audio travels as a MultipartBody.Part, while the device fields, sign and timestamp stay
     * in the query string. As with activate, the leading slash resolves the path from the host
     * root.
     */
    @Multipart
    @POST("/open/dog/uploadSound.jsp")
    fun uploadAudio(@HeaderMap headers: Map<String, String>,
                    @Part file: MultipartBody.Part,
                    @Query("dogNumber") dogNumber: String,
                    @Query("appVersionNumber") appVersionNumber: String,
                    @Query("dogVersionNumber") dogVersionNumber: String,
                    @Query("sign") sign: String,
                    @Query("timestamp") timestamp: String): Flowable<FileUploadResponse>

    /**
     * Unlike uploadAudio, this path is relative to the base URL, and only sign and timestamp go
     * along with the file part.
     */
    @Multipart
    @POST("open/uploadFile.jsp")
    fun uploadHeadImg(@HeaderMap headers: Map<String, String>,
                      @Part file: MultipartBody.Part,
                      @Query("sign") sign: String,
                      @Query("timestamp") timestamp: String): Flowable<FileUploadResponse>

    /**
     * program is sent whole as a single query value, which Retrofit URL-encodes.
     */
    @GET("open/dog/uploadProgram.jsp")
    fun uploadProgram(@HeaderMap headers: Map<String, String>,
                      @Query("dogNumber") dogNumber: String,
                      @Query("program") program: String,
                      @Query("sign") sign: String,
                      @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    @GET("open/getDeviceDownloadUrl.jsp")
    fun checkDeviceUpdate(@HeaderMap headers: Map<String, String>,
                          @Query("deviceType") deviceType: String,
                          @Query("sign") sign: String,
                          @Query("timestamp") timestamp: String): Flowable<DownloadUrlBean>

    @GET("open/getDeviceDownloadUrl.jsp")
    fun checkSiwtchUpdate(@HeaderMap headers: Map<String, String>,
                          @Query("deviceType") deviceType: String,
                          @Query("sign") sign: String,
                          @Query("timestamp") timestamp: String): Flowable<DownloadUrlBean>

    /**
     * The four userUpdate methods share one path, and each sends exactly one profile field:
     * logoFileId, realName, gender or birthday. userUpdateAge sends a birthday, not an age.
     */
    @GET("open/user/UserInfoUpdate.jsp")
    fun userUpdateHeadImage(@HeaderMap headers: Map<String, String>,
                            @Query("logoFileId") logoFileId: String,
                            @Query("sign") sign: String,
                            @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    @GET("open/user/UserInfoUpdate.jsp")
    fun userUpdateName(@HeaderMap headers: Map<String, String>,
                       @Query("realName") realName: String,
                       @Query("sign") sign: String,
                       @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    @GET("open/user/UserInfoUpdate.jsp")
    fun userUpdateGender(@HeaderMap headers: Map<String, String>,
                         @Query("gender") gender: String,
                         @Query("sign") sign: String,
                         @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    @GET("open/user/UserInfoUpdate.jsp")
    fun userUpdateAge(@HeaderMap headers: Map<String, String>,
                      @Query("birthday") birthday: String,
                      @Query("sign") sign: String,
                      @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * bindSerialNumber and unBindSerialNumber differ only by path, and dogNumber is their only
     * endpoint-specific parameter.
     */
    @GET("open/user/bindDogNumber.jsp")
    fun bindSerialNumber(@HeaderMap headers: Map<String, String>,
                         @Query("dogNumber") dogNumber: String,
                         @Query("sign") sign: String,
                         @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    @GET("open/user/unBindDogNumber.jsp")
    fun unBindSerialNumber(@HeaderMap headers: Map<String, String>,
                           @Query("dogNumber") dogNumber: String,
                           @Query("sign") sign: String,
                           @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * logOut and getUserProfile carry nothing beyond the header map, sign and timestamp.
     */
    @GET("open/logout.jsp")
    fun logOut(@HeaderMap headers: Map<String, String>,
               @Query("sign") sign: String,
               @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * The profile comes back as UserInfoResponse, not wrapped in BaseResponseBean.
     */
    @GET("open/user/UserInfoGet.jsp")
    fun getUserProfile(@HeaderMap headers: Map<String, String>,
                       @Query("sign") sign: String,
                       @Query("timestamp") timestamp: String): Flowable<UserInfoResponse>

    /**
     * contact and description go out unchanged as query values.
     */
    @GET("open/feedback/FeedbackAdd.jsp")
    fun feedback(@HeaderMap headers: Map<String, String>,
                 @Query("contact") contact: String,
                 @Query("description") description: String,
                 @Query("sign") sign: String,
                 @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

    /**
     * Only the old and new passwords are sent. SwitchModifyPasswordPresenter uses the reply's
     * resultCode to pick modifySuccess or modifyFail.
     */
    @GET("open/reSetPwd.jsp")
    fun modifyPassword(@HeaderMap headers: Map<String, String>,
                       @Query("oldPassword") oldPassword: String,
                       @Query("newPassword") newPassword: String,
                       @Query("sign") sign: String,
                       @Query("timestamp") timestamp: String): Flowable<BaseResponseBean<Void>>

}
