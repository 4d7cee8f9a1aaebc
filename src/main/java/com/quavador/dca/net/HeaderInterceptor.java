package com.quavador.dca.net;

import android.text.TextUtils;

import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers: X-App-Id (DcaSdk.getAppId), X-Channel (DcaSdk.getChannel), and, when
 * set, X-Device-Id (DcaSdk.getCurrentDeviceId, the device that device-scoped requests act on) and
 * X-User-Id (AccountManager's user id).
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("X-App-Id", DcaSdk.getAppId())
                .header("X-Channel", DcaSdk.getChannel());
        String deviceId = DcaSdk.getCurrentDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.header("X-Device-Id", deviceId);
        }
        String userId = AccountManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            builder.header("X-User-Id", userId);
        }
        return chain.proceed(builder.build());
    }
}
