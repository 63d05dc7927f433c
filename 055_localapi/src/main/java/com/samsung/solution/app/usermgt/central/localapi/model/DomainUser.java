/*
 * User subtype that stores a numeric domain id and an NtlmDomain reference side by side, and
 * reports its type as its simple class name.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

public class DomainUser extends User
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds "DomainUser", the value getType returns.
     */
    public static final String TYPE_ID = DomainUser.class.getSimpleName();

    /**
     * Kept independently of ntlmDomain; neither setter updates the other.
     */
    private long domain;

    private NtlmDomain ntlmDomain;

    /**
     * Set the domain.
     *
     * @param domain The domain to set
     */
    public void setDomain(long domain)
    {
        this.domain = domain;
    }

    /**
     * Return the domain.
     *
     * @return The domain
     */
    public long getDomain()
    {
        return domain;
    }

    public NtlmDomain getNtlmDomain()
    {
        return ntlmDomain;
    }

    public void setNtlmDomain(NtlmDomain ntlmDomain)
    {
        this.ntlmDomain = ntlmDomain;
    }

    @Override
    public String getType()
    {
        return TYPE_ID;
    }
}
