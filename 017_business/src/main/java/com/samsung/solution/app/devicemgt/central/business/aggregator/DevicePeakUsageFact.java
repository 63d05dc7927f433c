/*
 * Records a device's pages-printed count at a time stamp. The device and time stamp go to the
 * DeviceHistoryFact superclass, and the count with the same Calendar is wrapped once, in the
 * constructor, in an HourPagesPrinted.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.HourPagesPrinted;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

public class DevicePeakUsageFact extends DeviceHistoryFact {

    private HourPagesPrinted hourPagesPrinted;

    /** Creates a fact holding the pages printed at the given time stamp. */
    public DevicePeakUsageFact(IDevice device, long pagesPrinted, Calendar timeStamp) {
        super(device, timeStamp);
        this.hourPagesPrinted = new HourPagesPrinted(pagesPrinted, timeStamp);
    }

    public HourPagesPrinted getHourPagesPrinted() {
        return hourPagesPrinted;
    }
}
