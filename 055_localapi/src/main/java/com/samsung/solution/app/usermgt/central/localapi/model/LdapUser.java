/*
 * User subtype that records the id of the LDAP server it comes from and reports its type as its
 * simple class name, "LdapUser".
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

public class LdapUser extends User
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = LdapUser.class.getSimpleName();

    /**
     * Boxed, so it stays null until set.
     */
    private Long ldapServerId;

    /**
     * @return The ldapServerId
     */
    public Long getLdapServerId()
    {
        return ldapServerId;
    }

    /**
     * @param ldapServerId
     *            The ldapServerId to set
     */
    public void setLdapServerId(Long ldapServerId)
    {
        this.ldapServerId = ldapServerId;
    }

    @Override
    public String getType()
    {
        return TYPE_ID;
    }
}
