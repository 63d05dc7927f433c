/*
 * Captures a device's resource id and a copy of the group ids in its AllGroupResourceIds property
 * when the fact is built. Both values are public final fields, also exposed through getters.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

public class DeviceFact {

    public final Long deviceId;
    public final Collection<Long> deviceGroupIds;

    public DeviceFact(IDevice device) {
        this.deviceId = device.getResourceId();
        // The list is created before the property is read, so the field is never null.
        this.deviceGroupIds = new ArrayList<Long>();

        @SuppressWarnings("unchecked")
        final Collection<Long> groupIds = (Collection<Long>) device.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
        // A missing property leaves the list empty, so callers of getDeviceGroupIds need no null
        // check.
        if (groupIds != null) {

            // Copy element by element so that every value is cast to Long individually.
            //noinspection Convert2streamapi
            for (Long deviceGroupId : groupIds) {
                this.deviceGroupIds.add(deviceGroupId);
            }
        }
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Collection<Long> getDeviceGroupIds() {
        return deviceGroupIds;
    }
}
