/*
 * Extends the Spring Security user record so that the per-user salt travels with the stored
 * password hash. Code that checks the password can then read the salt back from the loaded user.
 */
package com.samsung.solution.xoah.spireq.site.aa;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.User;

public class UserDetailsWithSalt extends User {

    private static final long serialVersionUID = -2269846119632182717L;

    /**
     * Salt paired with the hash that is passed to the superclass as the password; it is stored as
     * given, with no null check.
     */
    private final String passwordSalt;

    public UserDetailsWithSalt(String username,
            String passwordHash,
            String passwordSalt,
            boolean enabled,
            boolean accountNonExpired,
            boolean credentialsNonExpired,
            boolean accountNonLocked,
            GrantedAuthority[] authorities) throws IllegalArgumentException {
        super(username, passwordHash, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
        this.passwordSalt = passwordSalt;
    }

    public String getPasswordSalt() {
        return passwordSalt;
    }

}
