/*
 * Holds one device login for a user: the owning User, the managed domain resource id it applies
 * to, and the account name and password. The four-argument constructor or the setters fill these
 * fields.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.io.Serializable;

/**
 * The account a local user logs in to devices with.
 */
public class UserDeviceAccount implements Serializable
{
    /**
     * Fixed at 1. Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays null from both constructors; only setId fills it.
     */
    private Long id;

    /**
     * Serializing fails with NotSerializableException unless the User referenced here is
     * serializable too.
     */
    private User user;

    private Long managedDomainResourceId;

    private String deviceAccount;

    private String devicePassword;

    public UserDeviceAccount()
    {
    }

    /**
     * Sets every field except id.
     */
    public UserDeviceAccount(User user, Long managedDomainResourceId, String deviceAccount, String devicePassword)
    {
        this.user = user;
        this.managedDomainResourceId = managedDomainResourceId;
        this.deviceAccount = deviceAccount;
        this.devicePassword = devicePassword;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getDeviceAccount()
    {
        return deviceAccount;
    }

    public void setDeviceAccount(String deviceAccount)
    {
        this.deviceAccount = deviceAccount;
    }

    public String getDevicePassword()
    {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword)
    {
        this.devicePassword = devicePassword;
    }
}
