package com.belvono.robot.bleutils.callback;

/**
 * Result of a BLE connect attempt.
 */
public interface ConnectCallback {
    void onConnSuccess();

    void onConnFailed();
}
