package com.belvono.robot.mvp.model;

/**
 * One Wi-Fi network in a selection list; position alternates 0/1 for the row style.
 */
public class MyScanResult {
    private String ssid;
    private int position;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
