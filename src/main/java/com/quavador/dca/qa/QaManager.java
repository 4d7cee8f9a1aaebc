/*
 * Holds a QaApiService for later use and exposes no operations yet.
 */
package com.quavador.dca.qa;

public class QaManager {
    private final QaApiService service;

    public QaManager(QaApiService service) {
        this.service = service;
    }
}
