package com.belvono.robot.base;

import java.io.Serializable;

/**
 * The envelope of every answer of the app's server: a result code (ApiConstants.RESULT_SUCCESS_CODE
 * on success), a message, and the call's data.
 */
public class BaseResponseBean<T> implements Serializable {
    private String resultCode;
    private String resultMsg;
    private T resultData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }
}
