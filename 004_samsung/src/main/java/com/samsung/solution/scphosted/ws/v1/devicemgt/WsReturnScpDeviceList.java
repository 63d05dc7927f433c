package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * Return list of <code>ScpDevice</code>
 *
 */
public class WsReturnScpDeviceList extends WsReturnValueList<ScpDevice>
{
    /**
     * Default constructor <b>for REST web service</b>
     */
    public WsReturnScpDeviceList()
    {
    }

    /**
     * Constructor to create object inside web service, with exactly one page of data
     */
    public WsReturnScpDeviceList(List<ScpDevice> resourceList_p, Long totalCount_p)
    {
        super(resourceList_p, totalCount_p);
    }
}
