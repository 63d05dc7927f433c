/*
 * A plain mutable holder for a client context: the managed domain resource id, the user details
 * and a flag for the default managed domain. The setters do no validation, so any field may be
 * null or unset. IXoaClientContextHolderService.setXoaContext takes an instance of it.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;

public class XoaContextDto
{
    private Long manageDomainResourceId;
    private XoaUserDetailsDto userDetails;
    private boolean defaultManagedDomain;
    
    public Long getManageDomainResourceId()
    {
        return manageDomainResourceId;
    }
    
    public void setManageDomainResourceId(final Long manageDomainResourceId_p)
    {
        manageDomainResourceId = manageDomainResourceId_p;
    }
    
    public XoaUserDetailsDto getUserDetails()
    {
        return userDetails;
    }
    
    public void setUserDetails(final XoaUserDetailsDto xoaUserDetailsDto_p)
    {
        userDetails = xoaUserDetailsDto_p;
    }
    
    /**
     * @return the defaultManagedDomain
     */
    public boolean isDefaultManagedDomain()
    {
        return defaultManagedDomain;
    }
    
    /**
     * @param defaultManagedDomain the defaultManagedDomain to set
     */
    public void setDefaultManagedDomain(boolean defaultManagedDomain)
    {
        this.defaultManagedDomain = defaultManagedDomain;
    }
    
    /**
     * Only the managed domain resource id is printed, with a leading space and a trailing newline;
     * the user details and the default flag are left out.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" manageDomainResourceId: " + getManageDomainResourceId() + "\n");
        return sb.toString();
    }
}
