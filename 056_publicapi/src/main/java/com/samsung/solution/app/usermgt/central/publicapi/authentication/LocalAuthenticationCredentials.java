/*
 * Immutable pair of account and password for local login, set once in the constructor. Both fields
 * are final and neither is checked for null.
 */
package com.samsung.solution.app.usermgt.central.publicapi.authentication;

import com.samsung.solution.app.usermgt.central.publicapi.IAuthenticationCredentials;

public class LocalAuthenticationCredentials implements IAuthenticationCredentials {
    private final String account;
    private final String password;

    public LocalAuthenticationCredentials(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
