/*
 * Listener with one no-argument method, onFinish, signalling completion.
 */
package com.belvono.robot.callback;

public interface AudioRecoderDialogCallback {
    void onFinish();
}
