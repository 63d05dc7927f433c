/*
 * Bundles a device's connection settings with the default settings, plus two flags for whether
 * local and network devices are present. It is a plain bean: each getter returns the value its
 * setter last stored.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

public class DeviceConnectionSettingsWithDefaultsDto {
    
    /**
     * Both settings fields have the same DTO type, so only the field used tells device settings
     * apart from defaults.
     */
    private DeviceConnectionSettingsDto deviceConnectionSettings;
    private DeviceConnectionSettingsDto defaultConnectionSettings;
    /**
     * These are boxed Booleans that stay null until set, so null is distinct from false, and
     * unboxing an unset flag throws NullPointerException.
     */
    private Boolean hasLocalDevices;
    private Boolean hasNetworkDevices;
    
    public DeviceConnectionSettingsDto getDeviceConnectionSettings() {
        return deviceConnectionSettings;
    }
    public void setDeviceConnectionSettings(DeviceConnectionSettingsDto deviceConnectionSettings) {
        this.deviceConnectionSettings = deviceConnectionSettings;
    }
    public DeviceConnectionSettingsDto getDefaultConnectionSettings() {
        return defaultConnectionSettings;
    }
    public void setDefaultConnectionSettings(DeviceConnectionSettingsDto defaultConnectionSettings) {
        this.defaultConnectionSettings = defaultConnectionSettings;
    }
    public Boolean getHasLocalDevices() {
        return hasLocalDevices;
    }
    public void setHasLocalDevices(Boolean hasLocalDevices) {
        this.hasLocalDevices = hasLocalDevices;
    }
    public Boolean getHasNetworkDevices() {
        return hasNetworkDevices;
    }
    public void setHasNetworkDevices(Boolean hasNetworkDevices) {
        this.hasNetworkDevices = hasNetworkDevices;
    }
 
}
