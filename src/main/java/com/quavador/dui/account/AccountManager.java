package com.quavador.dui.account;

/**
 * Holds the signed-in user's id, which the SDK sends as X-User-Id and uses for the user's MQTT
 * topic ("app_" + id). Empty until setUserId is called.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private volatile String userId = "";

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
