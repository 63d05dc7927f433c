/*
 * Routes a credential check to one of two delegate providers by the concrete type of the user that
 * was already loaded: a LocalUser goes to the first provider and an LdapUser to the second. Any
 * other type is rejected. Only username/password tokens are accepted.
 */
package com.samsung.solution.app.usermgt.central.business.aa.localldap;

import com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UserDetails;

public class LocalLdapAuthenticationProvider implements InternalAuthenticationProvider {

    // Fields
    // ------------------------------------------------------------------------

    private final InternalAuthenticationProvider localAuthenticationProvider;
    private final InternalAuthenticationProvider ldapAuthenticationProvider;

    // Constructor
    // ------------------------------------------------------------------------

    public LocalLdapAuthenticationProvider(InternalAuthenticationProvider localAuthenticationProvider,
            InternalAuthenticationProvider ldapAuthenticationProvider) {
        this.localAuthenticationProvider = localAuthenticationProvider;
        this.ldapAuthenticationProvider = ldapAuthenticationProvider;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider#authenticate
     * (org.springframework.security.userdetails.UserDetails,
     * org.springframework.security.Authentication)
     */
    public void authenticate(UserDetails user, Authentication authentication) throws AuthenticationException {
        // LocalUser is tested first, so a class that was both a LocalUser and an LdapUser would go
        // to the local provider.
        if (user instanceof LocalUser) {
            localAuthenticationProvider.authenticate(user, authentication);
        } else if (user instanceof LdapUser) {
            ldapAuthenticationProvider.authenticate(user, authentication);
        } else {
            // A null user also ends here, because instanceof is false for null, so it fails as bad
            // credentials rather than with a NullPointerException.
            throw new BadCredentialsException("invalid format");
        }
    }

    public boolean supports(Class<?> authentication) {
        // isAssignableFrom also accepts subclasses, for example the
        // NtlmUsernamePasswordAuthenticationToken built by the NTLM processing filter.
        return (UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication));
    }

}
