/*
 * Holds the set of device ids read from a condition's JSON, which event devices are checked
 * against.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

import java.util.Set;

public class DeviceInListParams {
    private Set<Long> deviceIds;

    public void setDeviceIds(Set<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Set<Long> getDeviceIds() {
        return deviceIds;
    }
}
