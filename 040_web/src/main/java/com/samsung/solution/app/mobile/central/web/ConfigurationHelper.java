/*
 * Reads authentication server ids from one named bundle configuration. The bundle is loaded lazily
 * from the Configuration passed to init and then cached in a static field. init must run before
 * any getter, and the ids are stored as text and parsed into Long.
 */
package com.samsung.solution.app.mobile.central.web;

import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;

public class ConfigurationHelper {
    
    private static final String CONFIGURATION_BUNDLE_ID = "XOA_AA";
    private static final String AUTHENTICATION_LDAP_SERVER_ID = "authenticationLdapServerId";
    private static final String AUTHENTICATION_NTLM_DOMAIN_SERVER_ID = "authenticationNtlmDomainServerId";
    
    private static Configuration configuration = null;
    private static volatile BundleConfiguration xoaAaConfiguration = null;
    
    public static void init(final Configuration configuration) {
        ConfigurationHelper.configuration = configuration;
    }
    
    protected static BundleConfiguration getXoaAaConfiguration(){
        // The bundle is fetched on first use only; later calls return the cached bundle, even if
        // init is called again with another Configuration.
        if(xoaAaConfiguration == null){
            xoaAaConfiguration = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
        }
        return xoaAaConfiguration;
    }

    
    public static Long getLdapAuthenticationServerId(){
        try {
            // A missing or non-numeric value, such as null or "abc", makes parseLong throw, and
            // the error is rethrown unchecked; "12" yields 12L.
            return Long.parseLong(getXoaAaConfiguration().get(AUTHENTICATION_LDAP_SERVER_ID));
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }
    
    public static Long getDomainAuthenticationServerId(){
        try {
            return Long.parseLong(getXoaAaConfiguration().get(AUTHENTICATION_NTLM_DOMAIN_SERVER_ID));
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }
    
}
