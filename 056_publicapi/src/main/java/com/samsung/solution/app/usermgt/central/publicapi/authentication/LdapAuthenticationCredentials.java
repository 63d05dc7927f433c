/*
 * Immutable credentials pairing an LDAP server id with an account, set once in the constructor and
 * returned unchanged by the getters.
 */
package com.samsung.solution.app.usermgt.central.publicapi.authentication;

import com.samsung.solution.app.usermgt.central.publicapi.IAuthenticationCredentials;

public class LdapAuthenticationCredentials implements IAuthenticationCredentials {
    private final long ldapServerId;
    private final String account;

    /**
     * Neither value is validated; a null account is kept and later returned by getAccount.
     */
    public LdapAuthenticationCredentials(long ldapServerId, String account) {
        this.ldapServerId = ldapServerId;
        this.account = account;
    }

    public long getLdapServerId() {
        return ldapServerId;
    }

    public String getAccount() {
        return account;
    }
}
