/*
 * Keeps the AccountApiService it is given, but no method uses it yet.
 */
package com.quavador.dui.account.api;

public class AccountApiClientImpl implements AccountApiClient {
    private final AccountApiService service;

    public AccountApiClientImpl(AccountApiService service) {
        this.service = service;
    }
}
