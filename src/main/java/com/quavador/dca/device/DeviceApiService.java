package com.quavador.dca.device;

import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.net.ApiResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Device endpoints on DcaConstants.APP_SERVER_BASE_URL. Every reply is the envelope
 * {"code":0,"msg":"","data":...} (see ApiResponse); "data" below is its data. Bodies are JSON.
 * Requests carry the HeaderInterceptor and SignInterceptor headers; the device a request acts on
 * is the X-Device-Id header, the user the X-User-Id header.
 * <pre>
 * POST dca/v1/device/state                      {}  asks the device to publish "app_state" over MQTT
 * GET  dca/v1/device/network?requestId=         data DeviceNetState (no X-Device-Id needed)
 * POST dca/v1/device/auth-code  {clientId, codeChallenge, codeChallengeMethod:"S256"}  data {code}
 * POST dca/v1/device/auth       {authCode, codeVerifier, reauth}
 * POST dca/v1/device/bluetooth  {enabled}
 * POST dca/v1/device/near-wakeup {enabled}
 * GET  dca/v1/device/info                       data DeviceBasicInfo
 * GET  dca/v1/device/alarms                     data [AlarmDateBean]
 * POST dca/v1/device/alarms     AlarmDateBean
 * POST dca/v1/device/alarms/delete {ids:[int]}
 * GET  dca/v1/device/schedules                  data [ScheduleDateBean]
 * POST dca/v1/device/schedules  ScheduleDateBean
 * POST dca/v1/device/schedules/delete {ids:[int]}
 * GET  dca/v1/device/voice-messages?page=&pageSize=  data {total, list:[{id, fromId, audioUrl, duration, read, createTime}]}
 * POST dca/v1/device/voice-messages   multipart, part "file" (the audio)
 * POST dca/v1/device/voice-messages/read {messageId}
 * </pre>
 * Binding goes to the account gateway instead, as plain OkHttp requests (see DeviceManagerImpl).
 */
public interface DeviceApiService {

    @POST("dca/v1/device/state")
    Call<ApiResponse<Object>> requestState(@Body Map<String, Object> body);

    @GET("dca/v1/device/network")
    Call<ApiResponse<DeviceNetState>> getNetwork(@Query("requestId") String requestId);

    @POST("dca/v1/device/auth-code")
    Call<ApiResponse<DcaAuthCodeResult>> getAuthCode(@Body Map<String, Object> body);

    @POST("dca/v1/device/auth")
    Call<ApiResponse<Object>> auth(@Body Map<String, Object> body);

    @POST("dca/v1/device/bluetooth")
    Call<ApiResponse<Object>> setBluetooth(@Body Map<String, Object> body);

    @POST("dca/v1/device/near-wakeup")
    Call<ApiResponse<Object>> setNearWakeup(@Body Map<String, Object> body);

    @GET("dca/v1/device/info")
    Call<ApiResponse<DeviceBasicInfo>> getInfo();

    @GET("dca/v1/device/alarms")
    Call<ApiResponse<List<AlarmDateBean>>> getAlarms();

    @POST("dca/v1/device/alarms")
    Call<ApiResponse<Object>> addAlarm(@Body AlarmDateBean alarm);

    @POST("dca/v1/device/alarms/delete")
    Call<ApiResponse<Object>> deleteAlarms(@Body Map<String, Object> body);

    @GET("dca/v1/device/schedules")
    Call<ApiResponse<List<ScheduleDateBean>>> getSchedules();

    @POST("dca/v1/device/schedules")
    Call<ApiResponse<Object>> addSchedule(@Body ScheduleDateBean schedule);

    @POST("dca/v1/device/schedules/delete")
    Call<ApiResponse<Object>> deleteSchedules(@Body Map<String, Object> body);

    @GET("dca/v1/device/voice-messages")
    Call<ApiResponse<ChatMessageDataResult>> getVoiceMessages(@Query("page") int page, @Query("pageSize") int pageSize);

    @Multipart
    @POST("dca/v1/device/voice-messages")
    Call<ApiResponse<Object>> sendVoiceMessage(@Part MultipartBody.Part file);

    @POST("dca/v1/device/voice-messages/read")
    Call<ApiResponse<Object>> readVoiceMessage(@Body Map<String, Object> body);
}
