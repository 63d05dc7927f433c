package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.aa.BasicXoaUserDetails;

import org.springframework.security.GrantedAuthority;

/**
 * Local authentication server xoa user details.
 */
public class LocalXoaUserDetails extends BasicXoaUserDetails {

    /**
     * Version identifier for serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Password hash salt.
     */
    private final String passwordSalt;

    /**
     * Creates instance of the class.
     * @param username The username.
     * @param passwordHash The password hash.
     * @param passwordSalt The password hash salt.
     * @param enabled set to <code>true</code> if the user is enabled
     * @param accountNonExpired set to <code>true</code> if the account has not expired
     * @param credentialsNonExpired set to <code>true</code> if the credentials have not expired
     * @param accountNonLocked set to <code>true</code> if the account is not locked
     * @param authorities the authorities that should be granted to the caller if they presented the correct username and password and the user is enabled. Not null.
     * @param internalUserId the identifier of the user stored in the internal user management module
     * @param managedDomainResourceId the identifier of the domain containing the user stored in the internal user management module
     * @throws IllegalArgumentException if a <code>null</code> value was passed either as a parameter or as an element in the <code>GrantedAuthority[]</code>
     * array
     */
    public LocalXoaUserDetails(String username, String passwordHash, String passwordSalt, boolean enabled, boolean accountNonExpired, boolean credentialsNonExpired,
        boolean accountNonLocked, GrantedAuthority[] authorities, Long internalUserId, Long managedDomainResourceId) throws IllegalArgumentException {
        super(username, passwordHash, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities, internalUserId, managedDomainResourceId);
        this.passwordSalt = passwordSalt;
    }

    /**
     * Gets password hash salt.
     * @return the password hash salt
     */
    public String getPasswordSalt() {
        return passwordSalt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object rhs) {
        // Assumes that super.equals returns true only for LocalXoaUserDetails instances, otherwise
        // the cast fails; a null salt throws NullPointerException.
        return super.equals(rhs) && passwordSalt.equals(((LocalXoaUserDetails) rhs).getPasswordSalt());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // password salt is not part of the hash code
        return super.hashCode();
    }
}
