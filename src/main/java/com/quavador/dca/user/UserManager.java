/*
 * User manager contract with no methods declared yet.
 */
package com.quavador.dca.user;

public interface UserManager {
}
