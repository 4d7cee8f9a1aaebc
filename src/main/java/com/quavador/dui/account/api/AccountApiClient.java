/*
 * Account API client contract with no methods declared yet.
 */
package com.quavador.dui.account.api;

public interface AccountApiClient {
}
