package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * Return List of <code>ScpPaperUsageCountHistory</code>.<br/>
 * Return the summary data of SCP Paper Usage History for <code>ManagedDomain</code> or <code>Device</code> from specified 
 * start date to specified end date (split for each period based on the range of end date and start date). <br/><br/> 
 * 
 * <code>serviceProviderResourceId, managedDomainResourceId</code>:  Return this parameter. <br/>
 * <code>deviceResourceIdSet</code>: List of device resourceId. <br/>
 * <code>sumUsageCount</code>: Total Number of print job count from all devices. <br/>
 * <code>sumJobTypeUsageCount</code>: Total Print job count by Job Type. <br/>  
 * <code>sumColorModeUsageCount</code>: Total Color/Mono print page count. <br/>  
 * <code>sumPaperSizeUsageCount</code>: Total Paper Size page count. <br/>  
 * <code>sumDuplexModeUsageCount</code>: Total Duplex print page count. <br/>  
 * <code>sumJobTypeColorMonoUsageCount</code>: Total Print Page Count by Job Type and Color/Mono type. <br/>  
 * <code>List<ScpPaperUsageCountHistory> resourceList</code>: Summary data of SCP Paper Usage for all devices for each period. <br/>
 */
@XmlRootElement
public class WsReturnScpPaperUsageCountHistoryList extends WsReturnValueList<ScpPaperUsageCountHistory>
{
    private String serviceProviderResourceId;
    private String managedDomainResourceId;
    private List<String> deviceResourceIdSet;
    private Long sumUsageCount;
    private ScpPaperUsageCountHistory.JobTypeUsageCount sumJobTypeUsageCount;
    private ScpPaperUsageCountHistory.ColorModeUsageCount sumColorModeUsageCount;
    private ScpPaperUsageCountHistory.PaperSizeUsageCount sumPaperSizeUsageCount;
    private ScpPaperUsageCountHistory.DuplexModeUsageCount sumDuplexModeUsageCount;
    private ScpPaperUsageCountHistory.JobTypeColorMonoUsageCount sumJobTypeColorMonoUsageCount;    
    /**
     * Default constructor <b>for REST web service</b>
     */
    public WsReturnScpPaperUsageCountHistoryList()
    {
        
    }
    
    /**
     * Constructor to create object inside web service, with exactly one page of data
     */
    public WsReturnScpPaperUsageCountHistoryList(List<ScpPaperUsageCountHistory> resourceList_p, Long totalCount_p)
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
    
    public Long getSumUsageCount()
    {
        return sumUsageCount;
    }

    public void setSumUsageCount(Long sumUsageCount)
    {
        this.sumUsageCount = sumUsageCount;
    }
            
    public ScpPaperUsageCountHistory.JobTypeUsageCount getSumJobTypeUsageCount()
    {
        return sumJobTypeUsageCount;
    }

    public void setSumJobTypeUsageCount(ScpPaperUsageCountHistory.JobTypeUsageCount sumJobTypeUsageCount)
    {
        this.sumJobTypeUsageCount = sumJobTypeUsageCount;
    }

    public ScpPaperUsageCountHistory.ColorModeUsageCount getSumColorModeUsageCount()
    {
        return sumColorModeUsageCount;
    }

    public void setSumColorModeUsageCount(ScpPaperUsageCountHistory.ColorModeUsageCount sumColorModeUsageCount)
    {
        this.sumColorModeUsageCount = sumColorModeUsageCount;
    }

    public ScpPaperUsageCountHistory.PaperSizeUsageCount getSumPaperSizeUsageCount()
    {
        return sumPaperSizeUsageCount;
    }

    public void setSumPaperSizeUsageCount(ScpPaperUsageCountHistory.PaperSizeUsageCount sumPaperSizeUsageCount)
    {
        this.sumPaperSizeUsageCount = sumPaperSizeUsageCount;
    }

    public ScpPaperUsageCountHistory.DuplexModeUsageCount getSumDuplexModeUsageCount()
    {
        return sumDuplexModeUsageCount;
    }

    public void setSumDuplexModeUsageCount(ScpPaperUsageCountHistory.DuplexModeUsageCount sumDuplexModeUsageCount)
    {
        this.sumDuplexModeUsageCount = sumDuplexModeUsageCount;
    }

    public ScpPaperUsageCountHistory.JobTypeColorMonoUsageCount getSumJobTypeColorMonoUsageCount()
    {
        return sumJobTypeColorMonoUsageCount;
    }

    public void setSumJobTypeColorMonoUsageCount(ScpPaperUsageCountHistory.JobTypeColorMonoUsageCount sumJobTypeColorMonoUsageCount)
    {
        this.sumJobTypeColorMonoUsageCount = sumJobTypeColorMonoUsageCount;
    }
}
