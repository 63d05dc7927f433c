/*
 * Pairs a device and time stamp, which go to the DeviceHistoryFact superclass, with one
 * DetailedUsagePagesPrinted object built by its no-argument constructor when the fact is created.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DetailedUsagePagesPrinted;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

public class DeviceDetailedUsageHistoryFact extends DeviceHistoryFact {

    private DetailedUsagePagesPrinted pagesPrinted = new DetailedUsagePagesPrinted();

    public DeviceDetailedUsageHistoryFact(IDevice device, Calendar timeStamp) {
        super(device, timeStamp);
    }

    /**
     * Returns the same instance every time, so changes made through it stay in this fact.
     */
    public DetailedUsagePagesPrinted getPagesPrinted() {
        return pagesPrinted;
    }
}
