package com.quavador.dca;

/**
 * Result of an SDK request, delivered on the main thread.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
