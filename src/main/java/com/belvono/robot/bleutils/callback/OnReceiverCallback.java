package com.belvono.robot.bleutils.callback;

/**
 * Receives each frame notified by the connected device.
 */
public interface OnReceiverCallback {
    void onReceiver(byte[] value);
}
