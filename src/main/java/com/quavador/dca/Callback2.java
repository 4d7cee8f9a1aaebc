package com.quavador.dca;

/**
 * Outcome of an SDK request that returns no data, delivered on the main thread.
 */
public interface Callback2 {
    void onSuccess();

    void onFailure(int errorCode, String errorMsg);
}
