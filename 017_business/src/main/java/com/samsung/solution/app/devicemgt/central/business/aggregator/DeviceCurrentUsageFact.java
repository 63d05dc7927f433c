/*
 * Holds a device together with a pages-printed usage record, which is built with its no-argument
 * constructor when the fact is created.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CurrentUsagePagesPrinted;

import net.obsalio.devicemanagement.types.IDevice;

public class DeviceCurrentUsageFact extends DeviceFact {
    private CurrentUsagePagesPrinted pagesPrinted = new CurrentUsagePagesPrinted();

    public DeviceCurrentUsageFact(IDevice device) {
        super(device);
    }

    public CurrentUsagePagesPrinted getPagesPrinted() {
        // Returns the same instance on each call, so changes a caller makes to it stay in this
        // fact.
        return pagesPrinted;
    }
}
