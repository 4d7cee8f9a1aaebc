package com.quavador.dca.entity.device;

/**
 * Network state a device reported to the cloud after network configuration.
 */
public class DeviceNetState {
    private String deviceId;
    private String productId;
    private String clientId;
    private boolean networkConnected;

    public String getDeviceId() {
        return deviceId;
    }

    public String getProductId() {
        return productId;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }
}
