/*
 * Extends the device history record, which is handed the device and timestamp, with a
 * pages-printed count that is stored as given, null included, and never reassigned.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

public class DeviceUsageFact extends DeviceHistoryFact {
    private final Long pagesPrinted;

    public DeviceUsageFact(IDevice device, Long pagesPrinted, Calendar timeStamp) {
        super(device, timeStamp);
        this.pagesPrinted = pagesPrinted;
    }

    public Long getPagesPrinted() {
        return pagesPrinted;
    }
}
