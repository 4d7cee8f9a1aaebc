/*
 * Response bean that adds a package-private UserInfo payload, null until set, to the base response
 * fields.
 */
package com.belvono.robot.mvp.model;

import com.belvono.robot.base.BaseResponseBean;

public class UserInfoResponse extends BaseResponseBean {
    UserInfo user;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
