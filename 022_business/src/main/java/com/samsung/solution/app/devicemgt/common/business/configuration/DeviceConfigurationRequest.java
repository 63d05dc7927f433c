/*
 * Carries a configuration request as four values set once through the full constructor. There are
 * no setters, so an instance made with the no-arg constructor keeps every field null. The
 * constructor stores the given collections by reference and the getters hand back those same
 * collections, so later changes by the caller show through.
 */
package com.samsung.solution.app.devicemgt.common.business.configuration;

import java.util.Collection;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Central request to the site to configure a device through the named configuration service, with
 * the device connection settings and the property values to set.
 */
public class DeviceConfigurationRequest {

    private String remoteConfigurationSpiServiceId;
    private String remoteConfigurationSpiServiceProviderId;
    /**
     * Holds the connection settings as passed; null is not rejected.
     */
    private Collection<IConnectionSetting> allConnectionSettings;
    private Collection<IProperty<?>> properties;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public DeviceConfigurationRequest(String remoteConfigurationSpiServiceId, String remoteConfigurationSpiServiceProviderId,
            Collection<IConnectionSetting> allConnectionSettings, Collection<IProperty<?>> properties) {
        this.remoteConfigurationSpiServiceId = remoteConfigurationSpiServiceId;
        this.remoteConfigurationSpiServiceProviderId = remoteConfigurationSpiServiceProviderId;
        this.allConnectionSettings = allConnectionSettings;
        this.properties = properties;
    }

    public DeviceConfigurationRequest() {
    }

    public String getRemoteConfigurationSpiServiceId() {
        return this.remoteConfigurationSpiServiceId;
    }

    public String getRemoteConfigurationSpiServiceProviderId() {
        return this.remoteConfigurationSpiServiceProviderId;
    }

    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return this.allConnectionSettings;
    }

    public Collection<IProperty<?>> getProperties() {
        return this.properties;
    }
}
