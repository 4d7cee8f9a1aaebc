/*
 * Listener whose one method, onConfirmClick, reports a confirm click on a dialog.
 */
package com.belvono.robot.callback;

public interface OnProRunningDialogClickListener {
    void onConfirmClick();
}
