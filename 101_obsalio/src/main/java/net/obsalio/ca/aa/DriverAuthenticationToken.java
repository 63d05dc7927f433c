package net.obsalio.ca.aa;

import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * Authentication request of a user (or, for a group login, a group) made with a user name and password, as a
 * printer driver sends them.
 */
public class DriverAuthenticationToken extends UsernamePasswordAuthenticationToken {

    private static final long serialVersionUID = 1L;

    private final boolean group;

    public DriverAuthenticationToken(Object principal, Object credentials, boolean group) {
        super(principal, credentials);
        this.group = group;
    }

    /**
     * Returns whether the principal names a group rather than a user.
     */
    public boolean isGroup() {
        return group;
    }
}
