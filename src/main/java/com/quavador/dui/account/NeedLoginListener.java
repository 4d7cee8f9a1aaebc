package com.quavador.dui.account;

/**
 * Registered through DcaSdk.setNeedOnLoginListener; nothing in the SDK notifies it yet.
 */
public interface NeedLoginListener {
}
