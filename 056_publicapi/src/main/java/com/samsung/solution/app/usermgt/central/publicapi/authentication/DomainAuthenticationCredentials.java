/*
 * Immutable credentials holding a domain id, domain name and account, set once in the constructor
 * and returned unchanged by the getters; as an IPropertiesExtension it can be passed to
 * createUser.
 */
package com.samsung.solution.app.usermgt.central.publicapi.authentication;

import com.samsung.solution.app.usermgt.central.publicapi.IAuthenticationCredentials;

public class DomainAuthenticationCredentials implements IAuthenticationCredentials {
    private final long domainId;
    private final String domainName;
    private final String account;

    /**
     * No argument is checked, so a null name or account is stored and returned as given.
     */
    public DomainAuthenticationCredentials(long domainId, String domainName, String account) {
        this.domainId = domainId;
        this.domainName = domainName;
        this.account = account;
    }

    public long getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getAccount() {
        return account;
    }
}
