package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * Return List of <code>ScpSupplyInfo</code>.<br/>
 * Return the status of all Supply Name of <code>ScpSupplyInfo</code> with this <code>ManagedDomain</code> or <code>Device</code>.<br/><br/> 
 * 
 * <code>serviceProviderResourceId, managedDomainResourceId</code>: Return this parameter. <br/>
 * <code>deviceResourceIdSet</code>: List of device resourceId. <br/>
 * <code>statusReadyCount</code>: Total Number of devices have "Ready" status. <br/>
 * <code>statusLowCount</code>: Total Number of devices have "Low" status. <br/>
 * <code>statusEmptyCount</code>: Total Number of devices have "Empty" status. <br/>
 * <code>statusWarningCount</code>: Total Number of devices have "Warning" status. <br/>
 * <code>statusNACount</code>: Total Number of devices have "N/A" status. <br/>
 * <code>List<ScpSupplyInfo> resourceList</code>: Information of the status of all Supply Names. <br/>
 */
public class WsReturnScpSupplyInfoList extends WsReturnValueList<ScpSupplyInfo>
{
    private String serviceProviderResourceId;
    private String managedDomainResourceId;
    private List<String> deviceResourceIdSet;
    private Long statusReadyCount;
    private Long statusLowCount;
    private Long statusEmptyCount;
    private Long statusWarningCount;
    private Long statusNACount;

    /**
     * Default constructor <b>for REST web service</b>
     */
    public WsReturnScpSupplyInfoList()
    {
    }

    /**
     * Constructor to create object inside web service, with exactly one page of data
     */
    public WsReturnScpSupplyInfoList(List<ScpSupplyInfo> resourceList_p, Long totalCount_p)
    {
        super(resourceList_p, totalCount_p);
    }
    
    public String getServiceProviderResourceId()
    {
        return serviceProviderResourceId;
    }

    public void setServiceProviderResourceId(String serviceProviderResourceId)
    {
        this.serviceProviderResourceId = serviceProviderResourceId;
    }
    
    public String getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(String managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public List<String> getDeviceResourceIdSet()
    {
        return deviceResourceIdSet;
    }

    public void setDeviceResourceIdSet(List<String> deviceResourceIdSet)
    {
        this.deviceResourceIdSet = deviceResourceIdSet;
    }
    
    public Long getStatusReadyCount()
    {
        return statusReadyCount;
    }

    public void setStatusReadyCount(Long statusReadyCount)
    {
        this.statusReadyCount = statusReadyCount;
    }

    public Long getStatusLowCount()
    {
        return statusLowCount;
    }

    public void setStatusLowCount(Long statusLowCount)
    {
        this.statusLowCount = statusLowCount;
    }

    public Long getStatusEmptyCount()
    {
        return statusEmptyCount;
    }

    public void setStatusEmptyCount(Long statusEmptyCount)
    {
        this.statusEmptyCount = statusEmptyCount;
    }
    
    public Long getStatusWarningCount()
    {
        return statusWarningCount;
    }

    public void setStatusWarningCount(Long statusWarningCount)
    {
        this.statusWarningCount = statusWarningCount;
    }

    public Long getStatusNACount()
    {
        return statusNACount;
    }

    public void setStatusNACount(Long statusNACount)
    {
        this.statusNACount = statusNACount;
    }
}
