package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.SummaryPaperUsage;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds;

/**
 * The type Summary paper usage fact.
 */
public class SummaryPaperUsageFact extends SummaryPaperUsage {

    private final Long deviceId;
    private final Collection<Long> deviceGroupIds;

    /**
     * Instantiates a new Summary paper usage fact.
     *
     * @param device the device
     */
    public SummaryPaperUsageFact(IDevice device) {
        this.deviceId = device.getResourceId();
        this.deviceGroupIds = new ArrayList<Long>();
        // The unchecked cast assumes this property holds Long resource ids; a null property leaves
        // the fact with an empty group list.
        Collection<Long> groupIds = (Collection<Long>) device.getPropertyValue(
                IDeviceHostManagedPropertyIds.AllGroupResourceIds);
        if (groupIds != null) {
            // The ids are copied into a list owned by this fact, yet the getter returns that list
            // itself, so callers can change it.
            for (Long deviceGroupId : groupIds) {
                this.deviceGroupIds.add(deviceGroupId);
            }
        }
    }

    /**
     * Gets the device id.
     *
     * @return the device id
     */
    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * Gets the device group ids.
     *
     * @return the device group ids
     */
    public Collection<Long> getDeviceGroupIds() {
        return deviceGroupIds;
    }
}
