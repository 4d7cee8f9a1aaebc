/*
 * Listener for a save dialog's confirm click, passing one name string along.
 */
package com.belvono.robot.callback;

public interface OnSaveDialogClickListener {
    void onConfirmClick(String name);
}
