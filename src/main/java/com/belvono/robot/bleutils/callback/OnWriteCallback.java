package com.belvono.robot.bleutils.callback;

/**
 * Result of one BLE write.
 */
public interface OnWriteCallback {
    void onSuccess();

    void onFailed(int state);
}
