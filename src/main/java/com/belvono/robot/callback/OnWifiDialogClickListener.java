/*
 * Listener for a Wi-Fi dialog's confirm click, passing one name string along.
 */
package com.belvono.robot.callback;

public interface OnWifiDialogClickListener {
    void onConfirmClick(String name);
}
