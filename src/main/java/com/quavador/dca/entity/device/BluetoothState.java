package com.quavador.dca.entity.device;

/**
 * "data" of the MQTT action "app_bluetooth"; state 0 means connected.
 */
public class BluetoothState {
    private int state;

    public int getState() {
        return state;
    }
}
