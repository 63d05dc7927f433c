package net.obsalio.solutionplatform.ws.v1.devicemgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * One page of device groups, with the total number of them.
 */
public class WsReturnDeviceGroupList extends WsReturnValueList<DeviceGroup>
{
    public WsReturnDeviceGroupList() {
        super();
    }

    public WsReturnDeviceGroupList(List<DeviceGroup> resourceList_p, Long totalCount_p) {
        super(resourceList_p, totalCount_p);
    }
}
