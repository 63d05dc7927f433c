package com.samsung.solution.app.devicemgt.common.localapi;

/**
 * <p>Error codes of device management operations, shown to the user through their message keys.</p>
 */
public enum DeviceMgtErrorCode {
    /**
     * <p>The device cannot be added to the destination group (for example the group no longer exists).</p>
     */
    CannotAddDeviceToGroup("device.management.error.cannot.add.device.to.group");

    private final String id;

    DeviceMgtErrorCode(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
