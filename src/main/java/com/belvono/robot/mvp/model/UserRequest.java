/*
 * Mutable set of string fields, each with a getter and a setter, filled in for one request. Fields
 * left unset stay null.
 */
package com.belvono.robot.mvp.model;

/**
 * Values of a login, register or profile-update request; each call reads only the ones it sends.
 */
public class UserRequest {
    private String account;
    private String password;
    private String phone;
    private String realName;
    /**
     * gender is text here, unlike the int gender of UserInfo, so callers convert between the two.
     */
    private String gender;
    private String birthday;
    // id of the uploaded head image
    private String headImaId;
    /**
     * headImgUrl is independent of headImaId: setting one does not update the other.
     */
    private String headImgUrl;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the birthday text exactly as it was set, with no parsing.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadImaId() {
        return headImaId;
    }

    public void setHeadImaId(String headImaId) {
        this.headImaId = headImaId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
