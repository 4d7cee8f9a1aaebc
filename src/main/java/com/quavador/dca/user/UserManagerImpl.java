/*
 * Stores the UserApiService passed in; no operations use it yet.
 */
package com.quavador.dca.user;

public class UserManagerImpl implements UserManager {
    private final UserApiService service;

    public UserManagerImpl(UserApiService service) {
        this.service = service;
    }
}
