package net.obsalio.solutionplatform.ws.v1.devicemgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

/**
 * One page of device troubles, with the total number of them.
 */
public class WsReturnDeviceTroubleList extends WsReturnValueList<DeviceTrouble>
{
    public WsReturnDeviceTroubleList() {
        super();
    }

    public WsReturnDeviceTroubleList(List<DeviceTrouble> resourceList_p, Long totalCount_p) {
        super(resourceList_p, totalCount_p);
    }
}
