/*
 * Declares no operations yet; AppManagerImpl implements it over AppApiService.
 */
package com.quavador.dca.app;

public interface AppManager {
}
