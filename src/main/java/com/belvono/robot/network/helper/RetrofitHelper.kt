/*
 * Wraps each call of the injected ApiService so that callers pass only the business values and get
 * the service's Flowable back unchanged. Every method except activate takes the current time
 * formatted as yyyyMMddHHmmss. It derives a sign from Md5Util.getSign over that stamp plus a
 * method-specific choice of the values sent, then passes the same stamp string to the service.
 * Every method also builds a fresh string map as the service call's first argument; the map holds
 * "sid" when a non-empty one is stored in preferences and is empty otherwise. The class keeps no
 * state between calls, so methods can be called in any order; the only shared state is the stored
 * sid and the App.instance version fields.
 */
package com.belvono.robot.network.helper

import android.text.TextUtils

import com.belvono.robot.App
import com.belvono.robot.base.BaseResponseBean
import com.belvono.robot.ble.PreferencesUtils
import com.belvono.robot.mvp.model.ActivateInfo
import com.belvono.robot.mvp.model.DownloadUrlBean
import com.belvono.robot.mvp.model.FileUploadResponse
import com.belvono.robot.mvp.model.ProgramInfo
import com.belvono.robot.mvp.model.UserInfoResponse
import com.belvono.robot.mvp.model.UserRequest
import com.belvono.robot.network.api.ApiService
import com.belvono.robot.utils.AppUtils
import com.belvono.robot.utils.DateTimeUtil
import com.belvono.robot.utils.Md5Util

import io.reactivex.Flowable

import java.io.File
import java.util.Date
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Holds only the ApiService passed in. Each method reads preferences and App.instance at call
 * time, so a sid stored or cleared after construction takes effect on the next call.
 */
class RetrofitHelper(private val mApiService: ApiService) {

    /**
     * 获取登录验证码
     *
     * @param mobile 手机号
     * @return
     */
    fun getLoginCode(mobile: String): Flowable<BaseResponseBean<Void>> {
        // The stamp is taken once and reused for both the sign and the currentDate argument.
        // Formatting it twice could cross a second boundary and send a stamp the sign was not
        // computed from.
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // The literal "LOGIN" goes into the sign and into getMobileCode as the code purpose.
        // getRegisterCode and getFindCode reuse the same endpoint with "REGIST" and "PASSWORD", so
        // the literal signed must stay equal to the one sent.
        val sign = Md5Util.getSign(currentDate, "LOGIN", mobile)
        val map = HashMap<String, String>()
        // TextUtils.isEmpty is true for both null and zero-length values, so a missing session
        // leaves the map empty rather than holding a blank sid. The preference is read twice, once
        // for the test and once for the value.
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.getMobileCode(map, mobile, "LOGIN", sign, currentDate)
    }

    /**
     * 账号密码登录
     *
     * @param user 用户信息（账号、密码）
     * @return
     */
    fun loginByAccount(user: UserRequest): Flowable<BaseResponseBean<Void>> {
        val account = user.account
        val password = user.password
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // The sign covers the stamp, account and password in the same order they are later passed
        // to the service.
        val sign = Md5Util.getSign(currentDate, account, password)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.loginByAccount(map, account, password, sign, currentDate)
    }

    /**
     * 手机验证码登录
     *
     * @param phone 手机号
     * @param code  验证码
     * @return
     */
    fun loginByCode(phone: String, code: String): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Phone and verification code are signed with the stamp and are also sent as they are.
        val sign = Md5Util.getSign(currentDate, phone, code)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.loginByCode(map, phone, code, sign, currentDate)
    }

    /**
     * 退出登录
     *
     * @return
     */
    fun logOut(): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // With no business parameters the sign comes from the stamp alone, and the sid in the map
        // is the only session value sent.
        val sign = Md5Util.getSign(currentDate)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.logOut(map, sign, currentDate)
    }

    /**
     * 获取注册验证码
     *
     * @param mobile 手机号
     * @return
     */
    fun getRegisterCode(mobile: String): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Same flow as getLoginCode, differing only in the purpose literal "REGIST".
        val sign = Md5Util.getSign(currentDate, "REGIST", mobile)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.getMobileCode(map, mobile, "REGIST", sign, currentDate)
    }

    /**
     * 注册
     *
     * @param code     验证码
     * @return
     */
    fun register(code: String, user: UserRequest): Flowable<BaseResponseBean<Void>> {
        val phone = user.phone
        val account = user.account
        val password = user.password
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // The sign covers phone, account, code and password in the same order as the service
        // arguments. The verification code comes from the caller, not from user.
        val sign = Md5Util.getSign(currentDate, phone, account, code, password)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.register(map, phone, account, code, password, sign, currentDate)
    }

    /**
     * 获取找回密码验证码
     *
     * @param mobile 手机号
     * @return
     */
    fun getFindCode(mobile: String): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Same flow as getLoginCode with the purpose literal "PASSWORD".
        val sign = Md5Util.getSign(currentDate, "PASSWORD", mobile)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.getMobileCode(map, mobile, "PASSWORD", sign, currentDate)
    }

    /**
     * 忘记密码
     *
     * @param mobile 手机号
     * @param code   验证码
     * @return
     */
    fun forgetPwd(mobile: String, code: String): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Signs mobile and code only; no new password is sent here, because setPassword carries it
        // in a separate call.
        val sign = Md5Util.getSign(currentDate, mobile, code)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.forgetPwd(map, mobile, code, sign, currentDate)
    }

    /**
     * 设置新密码
     *
     * @param mobile   手机号
     * @param code     验证码
     * @param password 新密码
     * @return
     */
    fun setPassword(
        mobile: String,
        code: String,
        password: String
    ): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Mobile, code and the new password are signed and then sent in that same order.
        val sign = Md5Util.getSign(currentDate, mobile, code, password)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.setPassword(map, mobile, code, password, sign, currentDate)
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return
     */
    fun modifyPassword(
        oldPassword: String,
        newPassword: String
    ): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Unlike setPassword, no verification code is involved. The sign covers the old password,
        // then the new one, and the session is given only by the sid in the map.
        val sign = Md5Util.getSign(currentDate, oldPassword, newPassword)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.modifyPassword(map, oldPassword, newPassword, sign, currentDate)
    }

    /**
     * 获取个人资料
     *
     * @return
     */
    fun getUserProfile(): Flowable<UserInfoResponse> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Returns UserInfoResponse rather than BaseResponseBean. As in logOut, the sign covers
        // only the stamp.
        val sign = Md5Util.getSign(currentDate)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.getUserProfile(map, sign, currentDate)
    }

    /**
     * 修改个人资料
     *
     * @param type 0 姓名, 1 性别, 2 生日, 3 头像, 其他值按姓名提交且不签名
     */
    fun userUpdate(user: UserRequest, type: Int): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // All four fields are read from user up front, but only the one chosen by type is signed
        // and sent. For example, type 1 signs the stamp with gender and calls userUpdateGender,
        // leaving realName, birthday and headImaId untouched.
        val realName = user.realName
        val gender = user.gender
        val age = user.birthday
        val headImageId = user.headImaId
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        // The sign is built inside each branch because it must cover exactly the field that branch
        // sends. Each branch calls a different service method and returns directly.
        when (type) {
            0 -> {
                val sign = Md5Util.getSign(currentDate, realName)
                return mApiService.userUpdateName(map, realName, sign, currentDate)
            }
            1 -> {
                val sign = Md5Util.getSign(currentDate, gender)
                return mApiService.userUpdateGender(map, gender, sign, currentDate)
            }
            2 -> {
                val sign = Md5Util.getSign(currentDate, age)
                return mApiService.userUpdateAge(map, age, sign, currentDate)
            }
            3 -> {
                val sign = Md5Util.getSign(currentDate, headImageId)
                return mApiService.userUpdateHeadImage(map, headImageId, sign, currentDate)
            }
            else -> return mApiService.userUpdateName(map, realName, "", currentDate)
        }
    }

    /**
     * 绑定设备
     *
     * @param serialNumber 序列号
     * @return
     */
    fun bindSerialNumber(serialNumber: String): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Only the serial number is signed. Bind and unbind build identical requests and differ
        // only in the service method they call.
        val sign = Md5Util.getSign(currentDate, serialNumber)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.bindSerialNumber(map, serialNumber, sign, currentDate)
    }

    /**
     * 解绑设备
     *
     * @param serialNumber 序列号
     * @return
     */
    fun unBindSerialNumber(serialNumber: String): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Mirrors bindSerialNumber. Nothing here checks whether the serial is currently bound, so
        // the request is sent regardless.
        val sign = Md5Util.getSign(currentDate, serialNumber)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.unBindSerialNumber(map, serialNumber, sign, currentDate)
    }

    /**
     * 检测app升级
     *
     * @param edition app版本号
     * @return
     */
    fun checkAppUpdate(edition: String): Flowable<DownloadUrlBean> {
        val map = HashMap<String, String>()
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // The sign and the request share the fixed type string "app", so changing one without the
        // other breaks their match.
        val sign = Md5Util.getSign(currentDate, "app")
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.checkAppUpdate(map, "app", sign, currentDate)
    }

    /**
     * 检测设备升级
     *
     * @param edition 版本号
     * @return
     */
    fun checkDeviceUpdate(edition: String): Flowable<DownloadUrlBean> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Same flow as checkAppUpdate, keyed by the fixed type "dog"; both return DownloadUrlBean.
        val sign = Md5Util.getSign(currentDate, "dog")
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.checkDeviceUpdate(map, "dog", sign, currentDate)
    }

    /**
     * 检测开关升级
     *
     * @param switchType 开关类型
     * @return
     */
    fun checkSiwtchUpdate(switchType: Int): Flowable<DownloadUrlBean> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Builds the type key by appending the number. For example, switchType 2 gives "switch2"
        // and -1 gives "switch-1"; that exact string is both signed and sent.
        val switch = "switch" + switchType
        val sign = Md5Util.getSign(currentDate, switch)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.checkSiwtchUpdate(map, switch, sign, currentDate)
    }

    /**
     * 心跳/经纬度收集
     *
     * @param geographicInfo 经纬度
     * @param serialNumber   序列号
     * @return
     */
    fun heartbeatAndGps(
        geographicInfo: String,
        serialNumber: String
    ): Flowable<BaseResponseBean<Void>> {
        val map = HashMap<String, String>()
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Only the serial number is signed. The coordinates, app version and device version string
        // are sent unsigned.
        val sign = Md5Util.getSign(currentDate, serialNumber)
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        // Joins six version fields of App.instance with dots; for example, values 1 to 6 give
        // "1.2.3.4.5.6". Each !! throws NullPointerException while App.instance is null, so this
        // must not run before it is set.
        val deviceVersion = App.instance!!.hardVersion.toString() + "." +
                App.instance!!.bootVersion.toString() + "." +
                App.instance!!.softVersion.toString() + "." +
                App.instance!!.softwareBefore.toString() + "." +
                App.instance!!.software1103.toString() + "." +
                App.instance!!.softwareEsp32.toString()
        // The installed app's version name is read through AppUtils on each call.
        val version = AppUtils.getVersionName(App.instance)
        return mApiService.heartbeat(
                map,
                serialNumber,
                version,
                deviceVersion,
                geographicInfo,
                sign,
                currentDate
        )
    }

    /**
     * 上传程序
     *
     * @param programInfo 程序对象
     * @return
     */
    fun uploadProgram(programInfo: ProgramInfo): Flowable<BaseResponseBean<Void>> {
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // The sign covers only the serial number; programString is sent but not signed.
        val sign = Md5Util.getSign(currentDate, programInfo.serialNumber)
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        val serialNumber = programInfo.serialNumber
        val programString = programInfo.programString
        return mApiService.uploadProgram(map, serialNumber, programString, sign, currentDate)
    }

    /**
     * 设备激活
     *
     * @param activateInfo 激活对象
     * @return
     */
    fun activate(activateInfo: ActivateInfo): Flowable<BaseResponseBean<Boolean>> {
        // The only method with no stamp or sign. The ActivateInfo object goes to the service
        // whole, and the result carries a Boolean instead of Void.
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        return mApiService.activate(map, activateInfo)
    }

    /**
     * 上传头像
     *
     * @return
     */
    fun uploadHeadImg(file: File): Flowable<FileUploadResponse> {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // No business value is signed; the stamp alone feeds getSign, as in logOut.
        val sign = Md5Util.getSign(currentDate)
        // asRequestBody reads the file when the body is written, not now. The file must therefore
        // still exist and be readable until the upload is sent.
        val requestFile = file.asRequestBody(
                "application/otcet-stream".toMediaTypeOrNull()
        )
        // The form field name "file1" and the file's own name are fixed into the part here, so the
        // service receives it ready-built.
        val imgPart = MultipartBody.Part.createFormData(
                "file1",
                file.name,
                requestFile
        )
        return mApiService.uploadHeadImg(map, imgPart, sign, currentDate)
    }

    /**
     * 上传音频
     *
     * @param file         音频文件
     * @param serialNumber 序列号
     * @return
     */
    fun uploadAudio(
            file: File,
            serialNumber: String
    ): Flowable<FileUploadResponse> {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // The serial number is signed and also sent as a plain field. The audio bytes and version
        // strings are not signed.
        val sign = Md5Util.getSign(currentDate, serialNumber)
        val requestFile = file.asRequestBody(
                "application/otcet-stream".toMediaTypeOrNull()
        )
        // Same multipart build as uploadHeadImg but under the form field "audio", with the file
        // name passed through unchanged.
        val imgPart = MultipartBody.Part.createFormData(
                "audio",
                file.name,
                requestFile
        )
        // Same six-part dotted device version as heartbeatAndGps, with the same requirement that
        // App.instance be set.
        val deviceVersion = App.instance!!.hardVersion.toString() + "." +
                App.instance!!.bootVersion.toString() + "." +
                App.instance!!.softVersion.toString() + "." +
                App.instance!!.softwareBefore.toString() + "." +
                App.instance!!.software1103.toString() + "." +
                App.instance!!.softwareEsp32.toString()
        val version = AppUtils.getVersionName(App.instance)
        return mApiService.uploadAudio(map, imgPart, serialNumber, version, deviceVersion, sign, currentDate)
    }

    /**
     * 意见反馈（联系方式+反馈信息）
     *
     * @param contact     联系方式
     * @param description 反馈信息
     * @return
     */
    fun feedback(contact: String, description: String): Flowable<BaseResponseBean<Void>> {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // Signs contact, then description, in the order they are sent. Empty values are neither
        // checked nor rejected here.
        val sign = Md5Util.getSign(currentDate, contact, description)
        return mApiService.feedback(map, contact, description, sign, currentDate)
    }

    /**
     * 数据上报
     *
     * @param target 上报目标
     * @return
     */
    fun track(target: String): Flowable<BaseResponseBean<Void>> {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(PreferencesUtils.get(App.instance, "sid"))) {
            val sid = PreferencesUtils.get(
                    App.instance,
                    "sid"
            )
            map["sid"] = sid
        }
        val currentDate = DateTimeUtil.getDate(Date(), "yyyyMMddHHmmss")
        // The target string is both signed and sent unchanged. Each call makes its own request, so
        // repeating a target reports it again.
        val sign = Md5Util.getSign(currentDate, target)
        return mApiService.track(map, target, sign, currentDate)
    }

}
