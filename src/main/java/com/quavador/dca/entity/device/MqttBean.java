/*
 * MQTT envelope: SerializedName maps action to the "do" key, and getData returns the typed
 * payload.
 */
package com.quavador.dca.entity.device;

import com.google.gson.annotations.SerializedName;

/**
 * MQTT payload: {"do":"action","data":{...}}.
 */
public class MqttBean<T> {
    @SerializedName("do")
    private String action;
    private T data;

    public T getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
