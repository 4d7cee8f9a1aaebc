/*
 * Keeps the HifiApiService passed in, but no method uses it yet.
 */
package com.quavador.dca.resource.music;

public class HifiManagerImpl implements HifiManager {
    private final HifiApiService service;

    public HifiManagerImpl(HifiApiService service) {
        this.service = service;
    }
}
