/*
 * Picks the user store by the shape of the login name. Any name containing '@' is looked up
 * through the LDAP delegate and every other name through the local delegate, and a lookup that
 * fails in one store is not retried in the other.
 */
package com.samsung.solution.app.usermgt.central.business.aa.localldap;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

public class LocalLdapUserDetailsService implements UserDetailsService {

    // Fields
    // ------------------------------------------------------------------------

    private final UserDetailsService localUserDetailsService;
    private final UserDetailsService ldapUserDetailsService;

    // Constructor
    // ------------------------------------------------------------------------

    public LocalLdapUserDetailsService(UserDetailsService localUserDetailsService,
            UserDetailsService ldapUserDetailsService) {
        this.localUserDetailsService = localUserDetailsService;
        this.ldapUserDetailsService = ldapUserDetailsService;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.springframework.security.userdetails.UserDetailsService#loadUserByUsername(java.lang
     * .String)
     */
    @Transactional
    public UserDetails loadUserByUsername(String account) throws UsernameNotFoundException, DataAccessException {

        // If username contains a @, it may be an LDAP user
        if (StringUtils.contains(account, '@')) {
            return ldapUserDetailsService.loadUserByUsername(account);
        }

        // StringUtils.contains is false for a null account, so null is passed to the local
        // delegate; for example "name" and null both end here, while "name@domain" went to LDAP.
        return localUserDetailsService.loadUserByUsername(account);

    }
}
