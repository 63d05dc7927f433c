/*
 * Carries a device's pages printed baseline as three boxed values; newInstance fills the device
 * and the counter, and the id stays null until setId is called.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

/**
 * The last accepted pages printed counter of a device, the baseline for the next increase.
 */
public class DevicePagesPrinted {

    private Long id;
    private Long deviceResourceId;
    /**
     * Boxed, so null is accepted here; newInstance passes its argument through without any check.
     */
    private Long pagesPrinted;

    public static DevicePagesPrinted newInstance(Long deviceResourceId, Long pagesPrinted) {
        DevicePagesPrinted result = new DevicePagesPrinted();
        result.setDeviceResourceId(deviceResourceId);
        result.setPagesPrinted(pagesPrinted);
        return result;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public Long getPagesPrinted() {
        return pagesPrinted;
    }

    public void setPagesPrinted(Long pagesPrinted) {
        this.pagesPrinted = pagesPrinted;
    }
}
