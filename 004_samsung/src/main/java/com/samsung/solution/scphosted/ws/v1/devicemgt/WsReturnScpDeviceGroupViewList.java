package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * Return List of <code>ScpDeviceGroupView</code>
 */
@XmlRootElement
public class WsReturnScpDeviceGroupViewList extends WsReturnValueList<ScpDeviceGroupView>
{

    /**
     * Default constructor <b>for REST web service</b>
     */
    public WsReturnScpDeviceGroupViewList()
    {
    }

    /**
     * Constructor to create object inside web service, with exactly one page of data
     */
    public WsReturnScpDeviceGroupViewList(List<ScpDeviceGroupView> resourceList_p, Long totalCount_p)
    {
        super(resourceList_p, totalCount_p);
    }

}
