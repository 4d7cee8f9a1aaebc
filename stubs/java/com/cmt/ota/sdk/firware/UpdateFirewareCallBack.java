package com.cmt.ota.sdk.firware;

/**
 * Stand-in for the CMT OTA SDK's callback, which no registry serves. Called on the main thread.
 */
public interface UpdateFirewareCallBack {
    /** Negative codes come from OTASDKUtils itself, positive ones are the switch's refusal status. */
    void onError(int code);

    /** Percent of the image the switch has acknowledged, 0 to 100. */
    void onProcess(float percent);

    void onUpdateComplete();
}
