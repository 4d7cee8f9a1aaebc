/*
 * Holds the logged-in user's profile and keeps it in preferences as JSON passed through
 * EncryptUtil with KEY, stored under CONTENT by PreferencesUtils. A single instance caches the
 * parsed UserInfo: getUserInfo decrypts and parses the stored string only while the cache is
 * empty, and setUserInfo updates the cache and the store together. The field getters return an
 * empty string instead of null when there is no profile or no value.
 */
package com.belvono.robot.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.robot.App;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.mvp.model.UserInfo;

public class UserInfoManager {

    private static volatile UserInfoManager mUserInfoManager;
    private Gson gson;
    private UserInfo userInfo;

    private final static String CONTENT = "LOGIN_CONTENT";
    private final static String KEY = "com.belvono.robot";

    private UserInfoManager() {

    }

    public static UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            synchronized (UserInfoManager.class) {
                if (mUserInfoManager == null) {
                    mUserInfoManager = new UserInfoManager();
                }
            }
        }

        return mUserInfoManager;
    }

    /**
     * Besides clearing the cached and stored profile, this drops the singleton, so the next
     * getInstance creates a new instance while references already held keep using the old one.
     */
    public void onDestory() {
        synchronized (UserInfoManager.class) {
            if (mUserInfoManager != null) {
                userInfo = null;
                PreferencesUtils.remove(App.instance, CONTENT);
                mUserInfoManager = null;
            }
        }
    }

    /**
     * Logged in means a stored profile with a non-empty user id; a profile without one counts as
     * logged out.
     */
    public boolean isLogin() {
        String userId = getUserId();
        return !TextUtils.isEmpty(userId);
    }

    public UserInfo getUserInfo() {
        // When nothing is stored the cache stays null, so each later call reads preferences again
        // until a profile is saved.
        if (userInfo == null) {
            String json = getLoginJsonFromSharedPreferences();
            if (!TextUtils.isEmpty(json)) {
                userInfo = getGson().fromJson(json, UserInfo.class);
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        // A null argument is ignored and leaves the current profile in place; clearUserInfo is the
        // way to remove it.
        if (info != null) {
            userInfo = info;
            String json = getGson().toJson(info);
            saveLoginJson2SharedPreferences(json);
        }
    }

    public void clearUserInfo() {
        userInfo = null;
        // Also blanks the separate p_uploadProgramInfo preference; unlike onDestory, this keeps
        // the singleton instance.
        PreferencesUtils.save(App.instance, "p_uploadProgramInfo", "");
        PreferencesUtils.remove(App.instance, CONTENT);
    }

    public String getUserId() {
        if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getUserId())) {
            return getUserInfo().getUserId();
        }
        return "";
    }

    public String getAccount() {
        String account = "";
        if (getUserInfo() != null && getUserInfo().getAccount() != null) {
            account = getUserInfo().getAccount();
        }
        return account;
    }

    public String getName() {
        String name = "";
        if (getUserInfo() != null && getUserInfo().getRealName() != null) {
            name = getUserInfo().getRealName();
        }
        return name;
    }

    public String getMobile() {
        String mobile = "";
        if (getUserInfo() != null && getUserInfo().getMobile() != null) {
            mobile = getUserInfo().getMobile();
        }
        return mobile;
    }


    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }

        return gson;
    }

    private void saveLoginJson2SharedPreferences(String json) {
        try {
            // If encryption throws, the exception is only printed, and the cache set by
            // setUserInfo then holds a profile that was never stored.
            String encrypt = EncryptUtil.encryptString(KEY, json);
            PreferencesUtils.save(App.instance, CONTENT, encrypt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String getLoginJsonFromSharedPreferences() {
        String json = null;
        try {
            // Errors while reading or decrypting are printed and answered with null, which
            // getUserInfo treats the same as an empty store.
            String encrypt = PreferencesUtils.get(App.instance, CONTENT);
            if (!TextUtils.isEmpty(encrypt)) {
                json = EncryptUtil.decryptString(KEY, encrypt);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }

}
