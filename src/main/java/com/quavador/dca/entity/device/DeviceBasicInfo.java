/*
 * Data of GET dca/v1/device/info. With no setters or getters, the reply fills the fields and only
 * toString exposes them, as one line.
 */
package com.quavador.dca.entity.device;

public class DeviceBasicInfo {
    private String deviceId;
    private String deviceName;
    private String productId;
    private String firmwareVersion;
    private String wifiSsid;

    @Override
    public String toString() {
        return "DeviceBasicInfo{deviceId='" + deviceId + "', deviceName='" + deviceName
                + "', productId='" + productId + "', firmwareVersion='" + firmwareVersion
                + "', wifiSsid='" + wifiSsid + "'}";
    }
}
