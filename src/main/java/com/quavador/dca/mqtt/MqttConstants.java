package com.quavador.dca.mqtt;

public class MqttConstants {
    /**
     * The MQTT hub: a setting, read when MqttManager first makes its client (at the app's start);
     * the system property "quavador.mqtt.hub" overrides the placeholder.
     */
    public static String IOT_HUB_ADDR = System.getProperty("quavador.mqtt.hub", "ssl://iot-hub.example:8883");
    public static String TIME_URL = "https://www.baidu.com";

    /**
     * Values 0 to 2 and unknown values keep the current address. 3 selects the beta hub and 4
     * restores the default.
     */
    public static void setEnv(int env) {
        switch (env) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                IOT_HUB_ADDR = "ssl://iot-hub.beta.example:8883";
                break;
            case 4:
                IOT_HUB_ADDR = System.getProperty("quavador.mqtt.hub", "ssl://iot-hub.example:8883");
                break;
        }
    }
}
