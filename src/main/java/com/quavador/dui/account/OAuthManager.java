package com.quavador.dui.account;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * PKCE helpers (RFC 7636).
 */
public class OAuthManager {
    private static final OAuthManager INSTANCE = new OAuthManager();

    private final SecureRandom random = new SecureRandom();

    private OAuthManager() {
    }

    public static OAuthManager getInstance() {
        return INSTANCE;
    }

    /**
     * A code verifier: 32 random octets, base64url-encoded without padding, giving 43 characters
     * of [A-Za-z0-9-_] (RFC 7636 section 4.1).
     */
    public String genCodeVerifier() {
        byte[] octets = new byte[32];
        random.nextBytes(octets);
        return Base64.encodeToString(octets, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
