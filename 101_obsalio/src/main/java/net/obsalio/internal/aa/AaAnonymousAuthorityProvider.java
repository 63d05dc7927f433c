package net.obsalio.internal.aa;

import org.springframework.security.GrantedAuthority;

/**
 * Service of an authentication provider that grants authorities to users who have not logged in.
 */
public interface AaAnonymousAuthorityProvider {

    /**
     * Returns the authorities granted to an anonymous user, or null for none.
     */
    GrantedAuthority[] getGrantedAuthorities();
}
