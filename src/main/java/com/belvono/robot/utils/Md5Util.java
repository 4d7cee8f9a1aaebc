package com.belvono.robot.utils;

/**
 * Signs a request to the app's server: the MD5 (lower-case hex) of the timestamp and the call's key
 * values, joined with "&" in the order given. The server computes the same to check the request.
 */
public class Md5Util {

    public static String getSign(String... params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(params[i]);
        }
        return EncryptUtil.MD5(sb.toString());
    }
}
