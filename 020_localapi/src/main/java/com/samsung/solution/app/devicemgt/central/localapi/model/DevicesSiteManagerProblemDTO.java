package com.samsung.solution.app.devicemgt.central.localapi.model;

import java.util.List;

/**
 * DTO for client
 */
public class DevicesSiteManagerProblemDTO
{

    /**
     * Both lists are stored and returned as passed, with no copy and no null check.
     */
    private List<Long> deviceIds;

    private List<Long> siteManagerIds;

    /**
     * Primitive, so an unset value reads as 0 rather than null.
     */
    private long managedDomainId;

    /**
     * @return the deviceIds
     */
    public List<Long> getDeviceIds()
    {
        return deviceIds;
    }

    /**
     * @param deviceIds the deviceIds to set
     */
    public void setDeviceIds(List<Long> deviceIds)
    {
        this.deviceIds = deviceIds;
    }

    /**
     * @return the managedDomainId
     */
    public long getManagedDomainId()
    {
        return managedDomainId;
    }

    /**
     * @param managedDomainId the managedDomainId to set
     */
    public void setManagedDomainId(long managedDomainId)
    {
        this.managedDomainId = managedDomainId;
    }

    /**
     * @return the siteManagerIds
     */
    public List<Long> getSiteManagerIds()
    {
        return siteManagerIds;
    }

    
    /**
     * @param siteManagerIds the siteManagerIds to set
     */
    public void setSiteManagerIds(List<Long> siteManagerIds)
    {
        this.siteManagerIds = siteManagerIds;
    }

}
