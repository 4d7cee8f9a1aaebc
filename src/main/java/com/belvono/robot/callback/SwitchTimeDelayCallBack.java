/*
 * Listener with cancelDelay and finish, the two outcomes of a switch time delay.
 */
package com.belvono.robot.callback;

public interface SwitchTimeDelayCallBack {
    void cancelDelay();

    void finish();
}
