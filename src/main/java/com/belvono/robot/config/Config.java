/*
 * Holds the app-wide constants: a file path tree under external storage, string keys for stored
 * values such as token time, Wi-Fi name and password, and sid, string tags named as events for
 * signalling between screens, a FileProvider authority, and request codes for taking, choosing and
 * cropping photos.
 */
package com.belvono.robot.config;

import android.os.Environment;

import java.io.File;

public class Config {

    public static final int sleepTime = 200;

    public static final boolean APP_BJ = false;

    public static final String TOKEN_TIME_KEY = "tokenTime";
    /**
     * Pairs with TOKEN_TIME_KEY and is in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, so the
     * span is exactly one day.
     */
    public static final long TOKEN_TIME = 86400000L;

    public static final String SOFT_WARE_TYPE = "huafu";//软件类型

    public static final String SEND_HEART = "sendHeart";//发送心跳

    /**
     * Keys for a stored Wi-Fi name and password; the two strings must stay distinct or one entry
     * would overwrite the other.
     */
    public static final String WIFI_NAME = "wifi_name";
    public static final String WIFI_PWD = "wifi_pwd";

    public static final String SID = "sid";

    // 应用文件存储路径
    public static final String BASE_PATH = Environment.getExternalStorageDirectory() + File.separator + "huafu" + File.separator;

    /**
     * Built on BASE_PATH, which already ends with File.separator, so no separator is added before
     * the folder name; the literal "/" at the end lets the file names below be appended directly.
     */
    public static final String PHOTO_PATH = BASE_PATH + "selectImgFile/";
    /**
     * A fixed file name, so every use of this path refers to the same file, unlike
     * PHOTO_PATH_SELECT.
     */
    public static final String PHOTO_PATH_BACK = PHOTO_PATH + "selectImg.jpg";
    /**
     * System.currentTimeMillis() is evaluated once, when Config is initialized, so this path stays
     * the same for the life of the process; if initialization happened at millis 12345, the value
     * would be PHOTO_PATH + "12345selectImg.jpg".
     */
    public static final String PHOTO_PATH_SELECT = PHOTO_PATH + System.currentTimeMillis() + "selectImg.jpg";

    // 绑定序列号成功
    public static final String EVENT_BIND_SERIALNUMBER_SUCCESS = "bindSerialNumberSuccess";
    // 解除绑定序列号成功
    public static final String EVENT_UN_BIND_SERIALNUMBER_SUCCESS = "unBindSerialNumberSuccess";

    // 去设置界面
    public static final String EVENT_GO_SETTING = "goSetting";

    // 绑定序列号
    public static final String EVENT_BIND_SERIALNUMBER = "bindSerialNumber";

    // 上传录音
    public static final String EVENT_UPLOAD_AUDIO = "uploadAudio";

    // 录音结束
    public static final String EVENT_RECORDE_FINISH = "recordfinsh";

    // 更新 tab 状态
    public static final String EVENT_RELOAD_TAB = "reloadTab";
    // 编辑
    public static final String EVENT_EDIT_SWITCH = "eventEditSwitch";

    // 取消编辑
    public static final String EVENT_CANCEL_EDIT_SWITCH = "eventCancelEditSwitch";
    // 加载开关指令
    public static final String EVENT_LOAD_SWITCH_ITEM = "loadSwitchItem";
    // 更新数据
    public static final String EVENT_RELOAD_DEVICES_INFO = "reloadDevicesInfo";
    // 上一个动作结束
    public static final String EVENT_LAST_ACTION_FINISH = "finish";
    // 全部动作结束
    public static final String EVENT_LAST_ACTION_FINISH_ALL = "finishAll";
    // 更新数据
    public static final String EVENT_RELOAD_ALL_DEVICES_INFO = "reloadALlDevicesInfo";
    // 蓝牙断开
    public static final String EVENT_BLE_DISCONNECT = "bleDisConnect";
    // 发送下一条指令
    public static final String EVENT_NEXT_COMMAND = "nextCommand";
    // 蓝牙连接成功
    public static final String EVENT_CONNECT_BLE_SUCCESS = "connectBleSuccess";
    // 蓝牙连接成功
    public static final String EVENT_CONNECT_BLE_SUCCESS_TWO = "connectBleSuccessTWO";
    // 跳转到wifi选择页面
    public static final String EVENT_SELECT_WIFI = "selectWifi";

    // 头像上传成功
    public static final String EVENT_UPLOAD_HEAD_SUCCESS = "uploadSuccess";

    /**
     * Success counterpart of EVENT_UPLOAD_AUDIO_FAIL; code that waits for an upload result has to
     * match these two strings.
     */
    public static final String EVENT_UPLOAD_AUDIO_SUCCESS = "uploadAudioSuccess";

    // 上传录音失败
    public static final String EVENT_UPLOAD_AUDIO_FAIL = "uploadAudioFail";

    // 上传主界面程序信息
    public static final String EVENT_UPLOAD_PROGRAM_INFO = "uploadProgramInfo";

    // 上传非主界面程序信息
    public static final String P_PROGRAM_INFO = "p_uploadProgramInfo";

    // 上传其他非主界面程序信息
    public static final String EVERY_PROGRAM_INFO = "every_uploadProgramInfo";

    // 其他页面刷新
    public static final String EVENT_REFRESH_HISTORY = "refresh_history";

    // 关闭匹配网络页面
    public static final String EVENT_FINISH_MATCH_PAGE = "finishMatchPage";

    // 历史记录
    public static final String P_SAVE_HISTORY = "save_history";
    /**
     * Kept separate from P_SAVE_HISTORY, so the two history entries are stored under different
     * keys.
     */
    public static final String MY_SAVE_HISTORY = "my_save_history";

    // 保存的IP地址
    public static final String IP_SAVE_HISTORY = "ip_save_history";

    // 版本获取成功
    public static final String EVENT_GET_VERSION_SUCCESS = "getVersionSuccess";

    // 获取个人用户信息
    public static final String EVENT_GET_USER_INFO = "uploadAudioFail";

    // FileProvider 授权名
    public static final String PROVIDER_STR = "com.huafu.fileProvider";

    //request_code
    public static final int REQUEST_CODE_TAKE_PHOTO = 800;
    /**
     * The three request codes are distinct (800, 801, 802), so a single result handler can tell
     * capture, pick and crop apart by the code alone.
     */
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 801;
    public static final int REQUEST_CODE_CROP_IMAGE = 802;


}
