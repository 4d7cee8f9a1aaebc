package com.quavador.dca.device;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.net.ApiResponse;

import java.io.File;
import java.util.List;

import retrofit2.Call;

/**
 * Device requests. Except getDeviceNetWork and getDcaAuthCode they act on DcaSdk's current device.
 * The returned call can be cancelled; a cancelled request reports nothing.
 */
public interface DeviceManager {

    /** Asks the device to publish its state; it arrives as the MQTT action "app_state". */
    Call<ApiResponse<Object>> getDeviceState(Callback2 callback);

    /** The state a device reported after network configuration with this request id (the uid). */
    Call<ApiResponse<DeviceNetState>> getDeviceNetWork(String requestId, Callback<DeviceNetState> callback);

    /** An OAuth code for the device's client, bound to codeVerifier by PKCE (S256). */
    Call<ApiResponse<DcaAuthCodeResult>> getDcaAuthCode(String clientId, String codeVerifier, Callback<DcaAuthCodeResult> callback);

    /** Hands the code and verifier to the device; reauth is true when renewing an existing authorization. */
    Call<ApiResponse<Object>> deviceAuth(boolean reauth, String authCode, String codeVerifier, Callback2 callback);

    /** Binds the device to the user, or updates its name and alias when already bound. */
    okhttp3.Call bindDevice(DeviceBean device, Callback2 callback);

    okhttp3.Call queryDevices(Callback<List<DeviceBean>> callback);

    okhttp3.Call unbindDevice(Callback2 callback);

    Call<ApiResponse<Object>> setBluetoothState(boolean on, Callback2 callback);

    Call<ApiResponse<Object>> setNearWakeupState(boolean on, Callback2 callback);

    Call<ApiResponse<DeviceBasicInfo>> getDeviceBasicInfo(Callback<DeviceBasicInfo> callback);

    Call<ApiResponse<List<AlarmDateBean>>> getAlarmList(Callback<List<AlarmDateBean>> callback);

    Call<ApiResponse<Object>> addAlarm(AlarmDateBean alarm, Callback2 callback);

    Call<ApiResponse<Object>> delAlarm(List<Integer> ids, Callback2 callback);

    Call<ApiResponse<List<ScheduleDateBean>>> getScheduleList(Callback<List<ScheduleDateBean>> callback);

    Call<ApiResponse<Object>> addSchedule(ScheduleDateBean schedule, Callback2 callback);

    Call<ApiResponse<Object>> delSchedule(List<Integer> ids, Callback2 callback);

    /** Unread voice messages; pageIndex starts at 1. */
    Call<ApiResponse<ChatMessageDataResult>> getVoiceMessage(int pageIndex, int pageSize, Callback<ChatMessageDataResult> callback);

    /** Uploads an audio file as a voice message to the device. */
    Call<ApiResponse<Object>> sendVoiceMessage(File file, Callback2 callback);

    Call<ApiResponse<Object>> readVoiceMessage(String messageId, Callback2 callback);
}
