package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * Return List of <code>ScpAlertHistory</code>.<br/>
 * Return the summary data of SCP Alert History for <code>ManagedDomain</code> or <code>Device</code> from specified 
 * start date to specified end date (split for each period based on the range of end date and start date). <br/><br/> 
 * 
 * <code>serviceProviderResourceId, managedDomainResourceId</code>:  Return this parameter. <br/>
 * <code>deviceResourceIdSet</code>: List of device resourceId. <br/>
 * <code>sumErrorTotalCount</code>: Total Number of alerts from all devices. <br/>
 * <code>sumCriticalCount</code>: Total Number of critical alerts from all devices. <br/>
 * <code>sumWarningCount</code>: Total Number of warning alerts from all devices. <br/>
 * <code>sumOtherCount</code>: Total Number of other alerts from all devices. <br/>
 * <code>List<ScpAlertHistory> resourceList</code>: Summary data of SCP Alert History for all devices for each period. <br/>
 */
public class WsReturnScpAlertHistoryList extends WsReturnValueList<ScpAlertHistory>
{
    private String serviceProviderResourceId;
    private String managedDomainResourceId;
    private List<String> deviceResourceIdSet;
    private Long sumErrorTotalCount;
    private Long sumCriticalCount;
    private Long sumWarningCount;
    private Long sumOtherCount;

    /**
     * Default constructor <b>for REST web service</b>
     */
    public WsReturnScpAlertHistoryList()
    {
    }

    /**
     * Constructor to create object inside web service, with exactly one page of data
     */
    public WsReturnScpAlertHistoryList(List<ScpAlertHistory> resourceList_p, Long totalCount_p)
    {
        super(resourceList_p, totalCount_p);
    }
    
    /**
     * Constructor to create object inside web service with the summary values only
     */
    public WsReturnScpAlertHistoryList(String serviceProviderResourceId, String managedDomainResourceId, List<String> deviceResourceIdSet, Long sumErrorTotalCount,
                                    Long sumCriticalCount, Long sumWarningCount, Long sumOtherCount)
    {
        this.serviceProviderResourceId = serviceProviderResourceId;
        this.managedDomainResourceId = managedDomainResourceId;
        this.deviceResourceIdSet = deviceResourceIdSet;        
        this.sumErrorTotalCount = sumErrorTotalCount;
        this.sumCriticalCount = sumCriticalCount;
        this.sumWarningCount = sumWarningCount;
        this.sumOtherCount = sumOtherCount;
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
    
    public Long getSumErrorTotalCount()
    {
        return sumErrorTotalCount;
    }

    public void setSumErrorTotalCount(Long sumErrorTotalCount)
    {
        this.sumErrorTotalCount = sumErrorTotalCount;
    }

    public Long getSumCriticalCount()
    {
        return sumCriticalCount;
    }

    public void setSumCriticalCount(Long sumCriticalCount)
    {
        this.sumCriticalCount = sumCriticalCount;
    }

    public Long getSumWarningCount()
    {
        return sumWarningCount;
    }

    public void setSumWarningCount(Long sumWarningCount)
    {
        this.sumWarningCount = sumWarningCount;
    }

    public Long getSumOtherCount()
    {
        return sumOtherCount;
    }

    public void setSumOtherCount(Long sumOtherCount)
    {
        this.sumOtherCount = sumOtherCount;
    }
    
}
