/*
 * Turns each DeviceManager call into a request and hands it to ApiCall, which enqueues it and
 * reports to the callback; the returned call can cancel it. Most requests go through
 * DeviceApiService, with bodies built by ApiCall.body from key and value arguments. Bind, query
 * and unbind go through account() instead, and ApiCall.wrap adapts their Callback2 to the
 * Callback<Object> that account() takes. getDcaAuthCode and deviceAuth form one PKCE exchange: the
 * caller passes the same verifier to both, the first sending only its hash and the second the
 * verifier itself.
 */
package com.quavador.dca.device;

import android.util.Base64;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.net.ApiCall;
import com.quavador.dca.net.ApiResponse;
import com.quavador.dui.account.AccountConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Device requests through DeviceApiService, except binding: bind, query and unbind are plain
 * OkHttp requests on DcaSdk's account client (unsigned) against AccountConstants.API_GW_PREFIX,
 * with the same envelope {"code":0,"msg":"","data":...}:
 * <pre>
 * POST account/v1/devices         DeviceBean JSON (DeviceBean.toString()); binds or updates for X-User-Id
 * GET  account/v1/devices         data [{deviceType, deviceName, deviceAlias, deviceInfo:{productId, ...}}]
 * POST account/v1/devices/unbind  {deviceId}
 * </pre>
 */
public class DeviceManagerImpl implements DeviceManager {
    /**
     * Media type of the JSON bodies sent to the account gateway.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final DeviceApiService service;

    public DeviceManagerImpl(DeviceApiService service) {
        this.service = service;
    }

    @Override
    public Call<ApiResponse<Object>> getDeviceState(Callback2 callback) {
        // Sends an empty object; the state itself arrives later over MQTT, not through this
        // callback.
        return ApiCall.enqueue(service.requestState(ApiCall.body()), callback);
    }

    @Override
    public Call<ApiResponse<DeviceNetState>> getDeviceNetWork(String requestId, Callback<DeviceNetState> callback) {
        return ApiCall.enqueue(service.getNetwork(requestId), callback);
    }

    @Override
    public Call<ApiResponse<DcaAuthCodeResult>> getDcaAuthCode(String clientId, String codeVerifier, Callback<DcaAuthCodeResult> callback) {
        // Only the S256 challenge of codeVerifier is sent here; the same verifier must later go to
        // deviceAuth in plain.
        return ApiCall.enqueue(service.getAuthCode(ApiCall.body("clientId", clientId,
                "codeChallenge", codeChallenge(codeVerifier), "codeChallengeMethod", "S256")), callback);
    }

    @Override
    public Call<ApiResponse<Object>> deviceAuth(boolean reauth, String authCode, String codeVerifier, Callback2 callback) {
        return ApiCall.enqueue(service.auth(ApiCall.body("authCode", authCode,
                "codeVerifier", codeVerifier, "reauth", reauth)), callback);
    }

    @Override
    public okhttp3.Call bindDevice(DeviceBean device, Callback2 callback) {
        // DeviceBean.toString() is the request body, so changing that method's format changes what
        // the gateway receives.
        return account("account/v1/devices", RequestBody.create(device.toString(), JSON), ApiCall.wrap(callback));
    }

    @Override
    public okhttp3.Call queryDevices(final Callback<List<DeviceBean>> callback) {
        // A null body makes account() send a GET; the untyped data is turned into beans before the
        // caller sees it.
        return account("account/v1/devices", null, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(toDevices(data));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public okhttp3.Call unbindDevice(Callback2 callback) {
        // Unbinds whichever device DcaSdk holds as current when this runs; the map is serialised
        // by hand because this is a raw OkHttp call, not a Retrofit one.
        String body = new JSONObject(ApiCall.body("deviceId", DcaSdk.getCurrentDeviceId())).toString();
        return account("account/v1/devices/unbind", RequestBody.create(body, JSON), ApiCall.wrap(callback));
    }

    @Override
    public Call<ApiResponse<Object>> setBluetoothState(boolean on, Callback2 callback) {
        return ApiCall.enqueue(service.setBluetooth(ApiCall.body("enabled", on)), callback);
    }

    @Override
    public Call<ApiResponse<Object>> setNearWakeupState(boolean on, Callback2 callback) {
        return ApiCall.enqueue(service.setNearWakeup(ApiCall.body("enabled", on)), callback);
    }

    @Override
    public Call<ApiResponse<DeviceBasicInfo>> getDeviceBasicInfo(Callback<DeviceBasicInfo> callback) {
        return ApiCall.enqueue(service.getInfo(), callback);
    }

    @Override
    public Call<ApiResponse<List<AlarmDateBean>>> getAlarmList(Callback<List<AlarmDateBean>> callback) {
        return ApiCall.enqueue(service.getAlarms(), callback);
    }

    @Override
    public Call<ApiResponse<Object>> addAlarm(AlarmDateBean alarm, Callback2 callback) {
        return ApiCall.enqueue(service.addAlarm(alarm), callback);
    }

    @Override
    public Call<ApiResponse<Object>> delAlarm(List<Integer> ids, Callback2 callback) {
        return ApiCall.enqueue(service.deleteAlarms(ApiCall.body("ids", ids)), callback);
    }

    @Override
    public Call<ApiResponse<List<ScheduleDateBean>>> getScheduleList(Callback<List<ScheduleDateBean>> callback) {
        return ApiCall.enqueue(service.getSchedules(), callback);
    }

    @Override
    public Call<ApiResponse<Object>> addSchedule(ScheduleDateBean schedule, Callback2 callback) {
        return ApiCall.enqueue(service.addSchedule(schedule), callback);
    }

    @Override
    public Call<ApiResponse<Object>> delSchedule(List<Integer> ids, Callback2 callback) {
        return ApiCall.enqueue(service.deleteSchedules(ApiCall.body("ids", ids)), callback);
    }

    @Override
    public Call<ApiResponse<ChatMessageDataResult>> getVoiceMessage(int pageIndex, int pageSize, Callback<ChatMessageDataResult> callback) {
        // pageIndex is passed unchanged, so the first page is 1.
        return ApiCall.enqueue(service.getVoiceMessages(pageIndex, pageSize), callback);
    }

    @Override
    public Call<ApiResponse<Object>> sendVoiceMessage(File file, Callback2 callback) {
        // A missing or unreadable file fails when the body is written, and is reported as a
        // network error.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.get("application/octet-stream")));
        return ApiCall.enqueue(service.sendVoiceMessage(part), callback);
    }

    @Override
    public Call<ApiResponse<Object>> readVoiceMessage(String messageId, Callback2 callback) {
        return ApiCall.enqueue(service.readVoiceMessage(ApiCall.body("messageId", messageId)), callback);
    }

    /**
     * A POST when body is set, else a GET, on the account gateway.
     */
    private static okhttp3.Call account(String path, RequestBody body, Callback<Object> callback) {
        // Joined with a single slash, so API_GW_PREFIX must not end in one.
        Request.Builder request = new Request.Builder().url(AccountConstants.API_GW_PREFIX + "/" + path);
        if (body != null) {
            request.post(body);
        }
        return ApiCall.enqueueRaw(DcaSdk.getAccountHttpClient().newCall(request.build()), callback);
    }

    /**
     * Reverses DeviceBean.toString(): productId is read from inside deviceInfo.
     */
    private static List<DeviceBean> toDevices(Object data) {
        List<DeviceBean> devices = new ArrayList<>();
        // Any data that is not a JSONArray, including null, yields an empty list rather than a
        // failure.
        if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (item == null) {
                    continue;
                }
                JSONObject info = item.optJSONObject("deviceInfo");
                // optString yields an empty string for missing keys, and a missing deviceInfo
                // gives an empty productId: {"deviceType":"x","deviceInfo":{"productId":"p"}}
                // becomes DeviceBean("x", "", "", "p") with deviceInfo set to the inner object's
                // JSON.
                DeviceBean device = new DeviceBean(item.optString("deviceType"), item.optString("deviceName"),
                        item.optString("deviceAlias"), info == null ? "" : info.optString("productId"));
                if (info != null) {
                    device.setDeviceInfo(info.toString());
                }
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * RFC 7636 S256: BASE64URL(SHA-256(ASCII(verifier))) without padding.
     */
    private static String codeChallenge(String codeVerifier) {
        try {
            // US_ASCII matches the verifier's allowed characters; any other character would become
            // '?' and change the hash.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            // URL_SAFE uses - and _, and NO_WRAP keeps out line breaks; the 32-byte digest encodes
            // to 43 characters.
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only unwraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
