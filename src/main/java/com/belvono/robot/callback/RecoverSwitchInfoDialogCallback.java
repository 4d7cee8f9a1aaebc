/*
 * Listener with reset and recover actions, each receiving one string argument.
 */
package com.belvono.robot.callback;

public interface RecoverSwitchInfoDialogCallback {
    void reset(String s);

    void recover(String s);
}
