/*
 * Hifi music manager contract; it declares no methods yet.
 */
package com.quavador.dca.resource.music;

public interface HifiManager {
}
