package com.quavador.dca.entity.device;

/**
 * "data" of the MQTT action "app_state". state is "free" when nothing is playing.
 */
public class DeviceInfo {
    private String state;
    private String wifiSsid;

    public String getState() {
        return state;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    @Override
    public String toString() {
        return "DeviceInfo{state='" + state + "', wifiSsid='" + wifiSsid + "'}";
    }
}
