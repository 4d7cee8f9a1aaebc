package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's result type, which no registry serves: coordinates and
 * address parts, filled by the app's LocationUtil. Address parts are null when unknown.
 */
public class BDLocation {
    private double longitude;
    private double latitude;
    private String province;
    private String city;
    private String district;
    private String street;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
