/*
 * Holds the asset history request for one device with its paging window; start and limit are
 * primitives, so when unset they read as 0 rather than null.
 */
package com.samsung.solution.app.devicemgt.central.web.assetmgt;

/**
 * The device and page of its asset history to show.
 */
public class AssetViewSettingsDTO {

    private Long deviceId;
    private int start;
    private int limit;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
