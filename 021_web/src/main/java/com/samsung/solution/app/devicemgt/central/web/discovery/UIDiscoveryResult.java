/*
 * Copies one discovery result into a display object whose fields are fixed at construction, except
 * the description, which has a setter so a caller can swap in localized text. Status and type are
 * stored as enum names, with null kept as null, so the object carries plain strings instead of the
 * enum types.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import java.util.Calendar;

/**
 * A device found by a discovery, as the discovery result list shows it; status and device type are
 * given by name, and the description can be replaced by its localized text.
 */
public class UIDiscoveryResult {

    /**
     * The discovery result's own resource id; deviceId is the separate device id the result
     * carries, and either may be null as both are boxed.
     */
    private Long id;
    private Long deviceId;
    private String deviceModelName;
    private String deviceSerialNumber;
    private String deviceHostName;
    private String deviceMacAddress;
    private String ipAddress;
    /**
     * Stored as the same Calendar reference the result returns; nothing here clones it.
     */
    private Calendar deviceDiscoveredTime;
    private String status;
    private String type;
    private boolean newlyFound;
    private String description;

    public UIDiscoveryResult(DiscoveryResult result) {
        this.id = result.getResourceId();
        this.deviceId = result.getDeviceId();
        this.deviceModelName = result.getDeviceModelName();
        this.deviceSerialNumber = result.getDeviceSerialNumber();
        this.deviceHostName = result.getDeviceHostName();
        this.deviceMacAddress = result.getDeviceMacAddress();
        this.ipAddress = result.getIpAddress();
        this.deviceDiscoveredTime = result.getDeviceDiscoveredTime();
        this.newlyFound = result.isNewlyFound();
        this.description = result.getDescription();
        // A null status or type stays null instead of throwing on name(); otherwise the enum
        // constant's name is kept, which changes if the constant is renamed.
        this.status = result.getStatus() == null ? null : result.getStatus().name();
        this.type = result.getType() == null ? null : result.getType().name();
    }

    public Long getId() {
        return id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public String getDeviceHostName() {
        return deviceHostName;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Calendar getDeviceDiscoveredTime() {
        return deviceDiscoveredTime;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isNewlyFound() {
        return newlyFound;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
