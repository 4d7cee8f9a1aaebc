package com.quavador.dca.entity.device;

/**
 * "data" of the MQTT action "app_play_mode".
 */
public class MqttPlayMode {
    private int mode;

    public int getMode() {
        return mode;
    }
}
