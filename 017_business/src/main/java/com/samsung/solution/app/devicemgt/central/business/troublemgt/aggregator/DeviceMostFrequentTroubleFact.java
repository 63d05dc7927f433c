/*
 * Device history fact with no data of its own, holding only the inherited device id, group ids and
 * date.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Fact for device most frequent trouble.
 * 
 */
public class DeviceMostFrequentTroubleFact extends DeviceHistoryFact {

    public DeviceMostFrequentTroubleFact(IDevice device, Calendar date) {
        super(device, date);
    }

}
