/*
 * Loads the single administrator account kept in the site configuration's "aa" property group,
 * under the same keys that LoginInitializationBootstrap writes. It turns that account into a user
 * record for Spring Security. The requested username is never compared with the stored id, so
 * whichever account is stored is returned, always with the administrator role.
 */
package com.samsung.solution.xoah.spireq.site.aa;

import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * User details service which uses the site configuration to load
 * info on credentials
 */
public class XoaConfigurationUserDetailsService implements UserDetailsService {
    /**
     * These property keys are shared with LoginInitializationBootstrap. Renaming any of them
     * breaks the link between what is written at startup and what is read at login.
     */
    public static final String USER_ID  = "USER_ID";
    public static final String USER_PASSWORD_HASH = "USER_PASSWORD_HASH";
    public static final String USER_PASSWORD_SALT = "USER_PASSWORD_SALT";
    private final ISiteConfigurationManager configuration;

    /**
     * Constructor
     */
    public XoaConfigurationUserDetailsService(ISiteConfigurationManager configuration) {
        this.configuration = configuration;
    }

    /* (non-Javadoc)
     * @see org.springframework.security.userdetails.UserDetailsService#loadUserByUsername(java.lang.String)
     */
    public UserDetails loadUserByUsername(String username)
    throws UsernameNotFoundException, DataAccessException {
        Properties properties = configuration.getProperties("aa");
        if (properties == null) {
            throw new UsernameNotFoundException("no user info found in the system");
        }
        String userId = properties.getProperty(USER_ID);
        String passwordHash = properties.getProperty(USER_PASSWORD_HASH);
        String passwordSalt = properties.getProperty(USER_PASSWORD_SALT);
        // A blank id, hash or salt is reported as an unknown user, the same as a missing group, so
        // a half-written record cannot produce a user. For example, an id of "  " counts as
        // absent.
        if (StringUtils.isBlank(userId) || StringUtils.isBlank(passwordHash) || StringUtils.isBlank(passwordSalt)) {
            throw new UsernameNotFoundException("no user info found in the system");
        }

        return new UserDetailsWithSalt(userId, passwordHash, passwordSalt, true, true, true, true, new GrantedAuthority[]{new GrantedAuthorityImpl("ROLE_ADMINISTRATOR")});
    }

}
