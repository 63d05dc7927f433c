/*
 * Extends the public user details with the user type, account id, managed domain resource, LDAP
 * server and domain ids, local and device credentials, and an import line number. The copy
 * constructor fills only the inherited fields from a public UserData. Every field added here stays
 * null until its setter is called.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

/**
 * A user as the UI or an import adds or updates it: the public details plus the kind of user, its
 * credentials and, for an import, the line it came from.
 */
public class UserData extends com.samsung.solution.app.usermgt.central.publicapi.UserData
{

    /**
     * Kind of user as a plain string; no values are checked here.
     */
    private String userType;

    private String accountId;

    /**
     * Boxed ids, so null means none was given rather than zero.
     */
    private Long managedDomainResourceId;

    private Long ldapServerId;

    private Long domainUserDomainId;

    /**
     * Domain name kept beside its id; nothing here keeps the two consistent.
     */
    private String domainUserDomainName;

    private String localUserPassword;

    /**
     * Device login pair, separate from the account id and local password above.
     */
    private String userDeviceAccount;

    private String userDevicePassword;

    /**
     * Import line the data came from; null unless set, as for users added through the UI.
     */
    private Long line;

    public UserData()
    {
    }

    /**
     * Copies the public details.
     */
    public UserData(com.samsung.solution.app.usermgt.central.publicapi.UserData userData)
    {
        // A null argument throws NullPointerException here, before any field is set.
        setGroupId(userData.getGroupId());
        setUserName(userData.getUserName());
        setUserEmail(userData.getUserEmail());
        setUserPhone(userData.getUserPhone());
        setUserAddress(userData.getUserAddress());
        setUserCompany(userData.getUserCompany());
        setUserDepartment(userData.getUserDepartment());
        setUserPosition(userData.getUserPosition());
        setUserDescription(userData.getUserDescription());
        setUserCustomField1(userData.getUserCustomField1());
        setUserCustomField2(userData.getUserCustomField2());
        setUserCustomField3(userData.getUserCustomField3());
        // Assigns the same map reference, so the custom map is shared with the source object
        // rather than duplicated.
        setCustom(userData.getCustom());
    }

    public String getUserType()
    {
        return userType;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Long getLdapServerId()
    {
        return ldapServerId;
    }

    public void setLdapServerId(Long ldapServerId)
    {
        this.ldapServerId = ldapServerId;
    }

    public Long getDomainUserDomainId()
    {
        return domainUserDomainId;
    }

    public void setDomainUserDomainId(Long domainUserDomainId)
    {
        this.domainUserDomainId = domainUserDomainId;
    }

    public String getDomainUserDomainName()
    {
        return domainUserDomainName;
    }

    public void setDomainUserDomainName(String domainUserDomainName)
    {
        this.domainUserDomainName = domainUserDomainName;
    }

    public String getLocalUserPassword()
    {
        return localUserPassword;
    }

    public void setLocalUserPassword(String localUserPassword)
    {
        this.localUserPassword = localUserPassword;
    }

    public String getUserDeviceAccount()
    {
        return userDeviceAccount;
    }

    public void setUserDeviceAccount(String userDeviceAccount)
    {
        this.userDeviceAccount = userDeviceAccount;
    }

    public String getUserDevicePassword()
    {
        return userDevicePassword;
    }

    public void setUserDevicePassword(String userDevicePassword)
    {
        this.userDevicePassword = userDevicePassword;
    }

    public Long getLine()
    {
        return line;
    }

    public void setLine(Long line)
    {
        this.line = line;
    }
}
