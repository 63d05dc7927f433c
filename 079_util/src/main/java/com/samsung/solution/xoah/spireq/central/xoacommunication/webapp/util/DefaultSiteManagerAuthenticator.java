/*
 * Authenticates a site manager by handing the id and key to authenticators supplied at
 * construction, so the outcome depends on the collection's iteration order.
 */
package com.samsung.solution.xoah.spireq.central.xoacommunication.webapp.util;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker.ISiteManagerAuthenticator;

import java.util.Collection;

public class DefaultSiteManagerAuthenticator implements ISiteManagerAuthenticator {
    /**
     * Stored by reference, so later changes to the caller's collection change which authenticator
     * answers.
     */
    private final Collection<ISiteManagerAuthenticator> siteManagerAuthenticators;

    public DefaultSiteManagerAuthenticator(Collection<ISiteManagerAuthenticator> siteManagerAuthenticators) {
        this.siteManagerAuthenticators = siteManagerAuthenticators;
    }

    @Override
    public boolean authenticate(String siteManagerId, String key) {
        // Only the first authenticator in the collection decides the result.
        for (ISiteManagerAuthenticator authenticator : siteManagerAuthenticators) {
            return authenticator.authenticate(siteManagerId, key);
        }
        // Reached only for an empty collection, which rejects every id and key; a null collection
        // throws NullPointerException at the loop instead.
        return false;
    }
}
