/*
 * Per-device settings in eam_c_dev_settings: a support status and the time of the last operation,
 * both stored as text. The primary key is the device's resource id and has no generator, so it
 * must be set before the entity is saved.
 */
package com.samsung.solutions.dao.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_dev_settings")
public class DeviceXoaeAppMgtSettings {

    @Id
    @Column(name = "id_pkfk", nullable = false)
    private long resourceId;

    @Column(name = "is_supported", nullable = false)
    private String deviceXoaeAppMgtIsSupported;

    @Column(name = "last_operation_datetime", nullable = false)
    private String deviceXoaeAppMgtLastOpDateTime;

    public DeviceXoaeAppMgtSettings() {
        // empty constructor
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setDeviceXoaeAppMgtIsSupported(
            String deviceXoaeAppMgtIsSupported) {
        this.deviceXoaeAppMgtIsSupported = deviceXoaeAppMgtIsSupported;
    }

    public String getDeviceXoaeAppMgtIsSupported() {
        return deviceXoaeAppMgtIsSupported;
    }

    public void setDeviceXoaeAppMgtLastOpDateTime(
            String deviceXoaeAppMgtLastOpDateTime) {
        this.deviceXoaeAppMgtLastOpDateTime = deviceXoaeAppMgtLastOpDateTime;
    }

    public String getDeviceXoaeAppMgtLastOpDateTime() {
        return deviceXoaeAppMgtLastOpDateTime;
    }

}
