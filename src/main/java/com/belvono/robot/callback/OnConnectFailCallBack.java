/*
 * Listener with two choices for a failed connection: backHome or continueConnect.
 */
package com.belvono.robot.callback;

public interface OnConnectFailCallBack {
    void backHome();

    void continueConnect();
}
