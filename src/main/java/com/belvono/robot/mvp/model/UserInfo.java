/*
 * User profile record with a getter and a setter for each field except bindState, which has only a
 * setter. All fields are plain values or references, with no validation in this class.
 */
package com.belvono.robot.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user, as the server sends it and as it is stored locally (JSON).
 */
public class UserInfo implements Serializable {
    private String userId;
    private String account;
    private String realName;
    private String mobile;
    /**
     * birthday is kept as text, and this class checks no format.
     */
    private String birthday;
    // 0 = not given, 1 = male, 2 = female
    private int gender;
    private String logoUrl;
    // serial numbers of the robots bound to this user
    private List<String> dogNumbers;
    /**
     * bindState has no getter here, so only code that reads the field directly sees it.
     */
    private boolean bindState;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Returns null when no list has been set, so check before iterating.
     */
    public List<String> getDogNumbers() {
        return dogNumbers;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through this
     * object.
     */
    public void setDogNumbers(List<String> dogNumbers) {
        this.dogNumbers = dogNumbers;
    }

    public void setBindState(boolean bindState) {
        this.bindState = bindState;
    }
}
