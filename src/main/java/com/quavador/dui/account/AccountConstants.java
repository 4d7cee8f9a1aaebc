package com.quavador.dui.account;

/**
 * Address of the account gateway (device binding and the account Retrofit). The values are
 * placeholders; set API_GW_PREFIX to the real gateway before DcaSdk builds the account Retrofit.
 */
public class AccountConstants {
    public static String API_GW_PREFIX = "https://api-gw.example";

    /**
     * Same rules as MqttConstants.setEnv: 3 selects the beta gateway, 4 restores the default, any
     * other value keeps the current address.
     */
    public static void setEnv(int env) {
        switch (env) {
            case 3:
                API_GW_PREFIX = "https://api-gw.beta.example";
                break;
            case 4:
                API_GW_PREFIX = "https://api-gw.example";
                break;
            default:
                break;
        }
    }
}
