/*
 * Holds an appId and an image string, readable only through getters; it is Serializable.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

public class StandardDeviceTypeBean implements Serializable {
    private String appId;
    private String image;

    public String getAppId() {
        return appId;
    }

    public String getImage() {
        return image;
    }
}
