/*
 * Implements AppManager by holding the given AppApiService; it makes no requests.
 */
package com.quavador.dca.app;

public class AppManagerImpl implements AppManager {
    private final AppApiService service;

    public AppManagerImpl(AppApiService service) {
        this.service = service;
    }
}
