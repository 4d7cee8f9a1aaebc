/*
 * One-method listener: onConfim passes a single string back on confirmation.
 */
package com.belvono.robot.callback;

public interface DeleteSwitchDialogCallback {
    void onConfim(String s);
}
