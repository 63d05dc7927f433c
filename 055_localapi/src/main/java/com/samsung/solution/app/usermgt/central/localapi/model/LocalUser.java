/*
 * A user kept in the central database along with its own password data: the hash, its salt, the
 * date of the last change and an expiry flag. It hands the stored hash to Spring Security through
 * getPassword and ties credential expiry to the flag. Device login data is read through the
 * inherited UserDeviceAccount.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.util.Calendar;

/**
 * A user kept in the central server's own database, with a salted password hash.
 */
public class LocalUser extends User
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = LocalUser.class.getSimpleName();

    private String passwordHash;

    /**
     * A null salt sends LocalAuthenticationProvider to its older MD5 check instead of the salted
     * encoder.
     */
    private String passwordSalt;

    private Calendar passwordChangeDate;

    private boolean credentialsExpired;

    public LocalUser()
    {
    }

    /**
     * Sets the inherited fields through User's setters. The password fields stay null until they
     * are set separately.
     */
    public LocalUser(Long managedDomainResourceId, String accountId, String name, Calendar createdDate)
    {
        setManagedDomainResourceId(managedDomainResourceId);
        setAccountId(accountId);
        setName(name);
        setCreatedDate(createdDate);
    }

    @Override
    public String getType()
    {
        return TYPE_ID;
    }

    public String getPasswordHash()
    {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash)
    {
        this.passwordHash = passwordHash;
    }

    public String getPasswordSalt()
    {
        return passwordSalt;
    }

    public void setPasswordSalt(String passwordSalt)
    {
        this.passwordSalt = passwordSalt;
    }

    public Calendar getPasswordChangeDate()
    {
        return passwordChangeDate;
    }

    public void setPasswordChangeDate(Calendar passwordChangeDate)
    {
        this.passwordChangeDate = passwordChangeDate;
    }

    public boolean isCredentialsExpired()
    {
        return credentialsExpired;
    }

    public void setCredentialsExpired(boolean credentialsExpired)
    {
        this.credentialsExpired = credentialsExpired;
    }

    /**
     * @return the account the user logs in to devices with, or null when none is set.
     */
    public String getDeviceAccount()
    {
        // A user without a UserDeviceAccount yields null here rather than throwing.
        return getUserDeviceAccount() == null ? null : getUserDeviceAccount().getDeviceAccount();
    }

    /**
     * @return the password of the device account, or null when none is set.
     */
    public String getDevicePassword()
    {
        return getUserDeviceAccount() == null ? null : getUserDeviceAccount().getDevicePassword();
    }

    @Override
    public String getPassword()
    {
        return passwordHash;
    }

    @Override
    public boolean isCredentialsNonExpired()
    {
        // The stored flag is inverted, so credentialsExpired true makes this return false.
        return !credentialsExpired;
    }
}
