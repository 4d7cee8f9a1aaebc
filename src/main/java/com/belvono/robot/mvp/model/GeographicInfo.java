/*
 * Setter-only location holder with address parts as strings and coordinates as doubles; nothing in
 * this class reads them back.
 */
package com.belvono.robot.mvp.model;

/**
 * Location of the device; sent to the server as a JSON string.
 */
public class GeographicInfo {
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * An unset coordinate stays at 0.0, which cannot be told apart from a real zero.
     */
    private double longitude;
    private double latitude;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
