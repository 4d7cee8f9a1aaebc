package com.quavador.dca.entity.music;

/**
 * Also the "data" of the MQTT action "app_sound".
 */
public class Volume {
    private int volume;

    public int getVolume() {
        return volume;
    }
}
