package net.obsalio.solutionplatform.ws.v1.devicemgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * One page of devices, with the total number of them.
 */
public class WsReturnDeviceList extends WsReturnValueList<Device>
{
    public WsReturnDeviceList() {
        super();
    }

    public WsReturnDeviceList(List<Device> resourceList_p, Long totalCount_p) {
        super(resourceList_p, totalCount_p);
    }
}
