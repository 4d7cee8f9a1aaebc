/*
 * Serializable holder of an account name, user id and token; it has no accessors, so its fields
 * are private.
 */
package com.belvono.robot.mvp.model;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String userAccount;
    private Long userId;
    private String  token;
}
