package com.quavador.dca.net;

import com.quavador.dca.DcaSdk;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request with DcaSdk's dynamic credentials (device credentials when set, else the
 * app's). Headers added:
 * X-Sign-App-Id: DcaSdk.getDynamicAppId();
 * X-Timestamp: milliseconds since the epoch;
 * X-Sign: lowercase hex of HMAC-SHA256(key = DcaSdk.getDynamicSecret() as UTF-8,
 * message = METHOD + "\n" + encoded path + "\n" + timestamp), e.g. "GET\n/dca/v1/media/volume\n1700000000000".
 */
public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String message = request.method() + "\n" + request.url().encodedPath() + "\n" + timestamp;
        Request signed = request.newBuilder()
                .header("X-Sign-App-Id", DcaSdk.getDynamicAppId())
                .header("X-Timestamp", timestamp)
                .header("X-Sign", hmacSha256(DcaSdk.getDynamicSecret(), message))
                .build();
        return chain.proceed(signed);
    }

    private static String hmacSha256(String secret, String message) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // An empty key is not accepted by SecretKeySpec, so one zero byte stands for "no secret".
            byte[] key = secret.isEmpty() ? new byte[1] : secret.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot sign request", e);
        }
    }
}
