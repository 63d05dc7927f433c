/*
 * Reads authentication server ids from one configuration bundle, which is fetched lazily from the
 * Configuration passed to init. init must run before the first getter call, because the bundle
 * lookup dereferences the stored configuration. Both getters parse the stored string as a long and
 * rethrow a parse failure as an unchecked exception.
 */
package com.samsung.solution.app.usermgt.central.business.util;

import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;

public class ConfigurationHelper {

    private static final String CONFIGURATION_BUNDLE_ID = "XOA_AA";
    private static final String AUTHENTICATION_LDAP_SERVER_ID = "authenticationLdapServerId";
    private static final String AUTHENTICATION_NTLM_DOMAIN_SERVER_ID = "authenticationNtlmDomainServerId";

    private static Configuration configuration;

    private static volatile BundleConfiguration xoaAaConfiguration = null;

    public static void init(Configuration configuration) {
        ConfigurationHelper.configuration = configuration;
    }

    protected static BundleConfiguration getXoaAaConfiguration() {
        // Cached after the first lookup; concurrent first calls may each fetch the bundle, and the
        // last write is kept. A null bundle is not cached, so the lookup is repeated on the next
        // call.
        if (xoaAaConfiguration == null) {
            xoaAaConfiguration = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
        }

        return xoaAaConfiguration;
    }

    public static Long getLdapAuthenticationServerId() {
        try {
            // No default LDAP server configured: null, which LdapUserDetailsService refuses as
            // "invalid ldap". A non-numeric setting makes parseLong throw, rewrapped here as an
            // unchecked exception.
            String id = getXoaAaConfiguration().get(AUTHENTICATION_LDAP_SERVER_ID);
            return id == null ? null : Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }

    public static Long getDomainAuthenticationServerId() {
        try {
            // There is no null check here, so a missing setting reaches parseLong(null), which
            // throws NumberFormatException, and that surfaces as a RuntimeException.
            return Long.parseLong(getXoaAaConfiguration().get(AUTHENTICATION_NTLM_DOMAIN_SERVER_ID));
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }
}
