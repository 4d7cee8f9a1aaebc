package com.quavador.dca;

/**
 * H5 page addresses set through DcaSdk.setH5Url, for building WebViewParams of the smart-home pages.
 */
public class HttpConstants {
    public static String SMARTHOME_DEVICE_URL = "";
    public static String SMARTHOME_MESSAGE_URL = "";

    public static void setH5Url(String smarthomeDeviceUrl, String smarthomeMessageUrl) {
        SMARTHOME_DEVICE_URL = smarthomeDeviceUrl;
        SMARTHOME_MESSAGE_URL = smarthomeMessageUrl;
    }
}
