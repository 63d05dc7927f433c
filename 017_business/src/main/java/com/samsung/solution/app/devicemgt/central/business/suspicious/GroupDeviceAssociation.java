package com.samsung.solution.app.devicemgt.central.business.suspicious;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

/**
 * A device paired with the type of suspicious auto group it is to be added to or removed from.
 */
public class GroupDeviceAssociation {

    private final StorableDevice device;

    private final StorableDeviceGroup.DeviceGroupType group;

    public GroupDeviceAssociation(StorableDevice device, StorableDeviceGroup.DeviceGroupType group) {
        this.device = device;
        this.group = group;
    }

    public StorableDevice getDevice() {
        return device;
    }

    public StorableDeviceGroup.DeviceGroupType getGroup() {
        return group;
    }
}
