package com.quavador.dca.mqtt;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Helpers for the MQTT login built in MqttManager.connect.
 */
public class MqttUtils {
    private static final String TAG = "MqttUtils";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The broker's RSA public key, Base64 of its X.509 (SubjectPublicKeyInfo) DER encoding. The key
     * is not part of these sources, so there is no built-in value: set this field, or the system
     * property "quavador.mqtt.publicKey", before connecting. Without it no password can be made
     * and the broker will refuse the login.
     */
    public static String brokerPublicKey = System.getProperty("quavador.mqtt.publicKey");

    /**
     * The time of the Date header of a HEAD request to url, in milliseconds since the epoch. Falls
     * back to the local clock when the request fails or has no Date header.
     */
    public static long getWebsiteDatetime(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                long date = connection.getDate();
                if (date != 0) {
                    return date;
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w(TAG, "getWebsiteDatetime: " + e.getMessage());
        }
        return System.currentTimeMillis();
    }

    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * RSA/ECB/PKCS1Padding with brokerPublicKey, Base64-encoded (the output may contain line
     * breaks). Returns "" and logs an error when no key is set or encryption fails.
     */
    public static String encryptDataByPublicKey(byte[] data) {
        if (brokerPublicKey == null || brokerPublicKey.isEmpty()) {
            Log.e(TAG, "MQTT broker public key not set (MqttUtils.brokerPublicKey)");
            return "";
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(brokerPublicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "encryptDataByPublicKey failed", e);
            return "";
        }
    }
}
