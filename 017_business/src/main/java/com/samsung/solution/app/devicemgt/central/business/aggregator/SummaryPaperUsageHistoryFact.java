package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.SummaryPaperUsage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds;

/**
 * The type Summary paper usage history fact.
 */
public class SummaryPaperUsageHistoryFact extends SummaryPaperUsage {

    private final Long deviceId;
    private final Collection<Long> deviceGroupIds;
    public final Calendar timeStamp;

    /**
     * Instantiates a new Summary paper usage history fact.
     *
     * @param device    the @Idevice
     * @param timeStamp the time stamp
     */
    public SummaryPaperUsageHistoryFact(final IDevice device, final Calendar timeStamp) {
        // The device id and group ids are taken once, when the fact is built, so later changes to
        // the device's groups do not show here.
        this.deviceId = device.getResourceId();
        this.deviceGroupIds = new ArrayList<Long>();
        // The unchecked cast assumes Long group ids; null gives an empty list, never a null one.
        Collection<Long> groupIds = (Collection<Long>) device.getPropertyValue(IDeviceHostManagedPropertyIds.AllGroupResourceIds);
        if (groupIds != null) {
            for (Long deviceGroupId : groupIds) {
                this.deviceGroupIds.add(deviceGroupId);
            }
        }
        // The timestamp reference is stored as given and is also public, so a change to that
        // Calendar by anyone holding it changes this fact's time.
        this.timeStamp = timeStamp;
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

    public Calendar getTimeStamp() {
        return timeStamp;
    }
}
