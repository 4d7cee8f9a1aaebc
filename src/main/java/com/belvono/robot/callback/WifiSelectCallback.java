/*
 * Listener that receives the SSID of the Wi-Fi network that was picked.
 */
package com.belvono.robot.callback;

public interface WifiSelectCallback {
    void onWifiSelect(String ssid);
}
