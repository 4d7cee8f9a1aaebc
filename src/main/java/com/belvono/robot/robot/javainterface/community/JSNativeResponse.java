/*
 * Carries a native result back to the web page as JSON: two key strings, a message, a generic
 * result and a success flag, all public, which toString serializes as a whole with Gson.
 */
package com.belvono.robot.robot.javainterface.community;

import com.google.gson.Gson;

/**
 * description: 通过JavaScriptInterface将Native的数据返回给h5
 */
public class JSNativeResponse<R> {
    public String successKey;
    public String failKey;
    public String message;
    public R result;
    public boolean isSuccess;

    /**
     * isSuccess defaults to true here, while message and result stay null until set.
     */
    public JSNativeResponse(String successKey, String failKey) {
        this.successKey = successKey;
        this.failKey = failKey;
        isSuccess = true;
    }

    public JSNativeResponse(String successKey, String failKey, boolean isSuccess) {
        this.successKey = successKey;
        this.failKey = failKey;
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
