/*
 * One-method listener: onConfirm passes the confirmed value back as a string.
 */
package com.belvono.robot.callback;

public interface EditUserInfoCallback {
    void onConfirm(String value);
}
