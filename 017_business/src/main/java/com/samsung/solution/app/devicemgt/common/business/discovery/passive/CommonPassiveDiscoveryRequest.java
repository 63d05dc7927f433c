/*
 * Carries what the central manager asks a site to do for passive discovery, fixed at construction.
 * The constructor turns every nullable flag into a definite true or false. It also copies the
 * connection settings into a list of its own, so the request does not follow later changes to the
 * caller's collection.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery.passive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.ext.types.IConnectionSetting;

/**
 * Request from the central manager to a site to run passive discovery: which algorithms (mDNS,
 * SLP) to enable, whether the default SNMP v1/v2 and v3 connection settings are used, and the
 * other connection settings to try.
 */
public class CommonPassiveDiscoveryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These fields are declared Boolean, but the constructor only ever stores true or false in
     * them, so their getters never return null.
     */
    private final Boolean mdnsPassiveDiscoveryEnabled;
    private final Boolean slpPassiveDiscoveryEnabled;
    private final boolean defaultSnmpV12ConnectionSettingsUsed;
    private final boolean defaultSnmpV3ConnectionSettingsUsed;
    /**
     * The field is typed as ArrayList rather than Collection so that its declared type is
     * Serializable; the elements must also be serializable for the request to be sent.
     */
    private final ArrayList<IConnectionSetting> connectionSettings;

    /**
     * A null flag counts as false.
     */
    public CommonPassiveDiscoveryRequest(Boolean mdnsPassiveDiscoveryEnabled, Boolean slpPassiveDiscoveryEnabled,
            Boolean defaultSnmpV12ConnectionSettingsUsed, Boolean defaultSnmpV3ConnectionSettingsUsed,
            Collection<IConnectionSetting> connectionSettings) {
        // Boolean.TRUE.equals maps TRUE to true and maps both FALSE and null to false, so, for
        // example, a null SLP flag leaves SLP disabled.
        this.mdnsPassiveDiscoveryEnabled = Boolean.TRUE.equals(mdnsPassiveDiscoveryEnabled);
        this.slpPassiveDiscoveryEnabled = Boolean.TRUE.equals(slpPassiveDiscoveryEnabled);
        this.defaultSnmpV12ConnectionSettingsUsed = Boolean.TRUE.equals(defaultSnmpV12ConnectionSettingsUsed);
        this.defaultSnmpV3ConnectionSettingsUsed = Boolean.TRUE.equals(defaultSnmpV3ConnectionSettingsUsed);
        // A null collection becomes an empty list; otherwise the elements are copied into a new
        // list, although the elements themselves are shared rather than cloned.
        this.connectionSettings = connectionSettings == null ? new ArrayList<IConnectionSetting>()
                : new ArrayList<IConnectionSetting>(connectionSettings);
    }

    public Boolean getMdnsPassiveDiscoveryEnabled() {
        return mdnsPassiveDiscoveryEnabled;
    }

    public Boolean getSlpPassiveDiscoveryEnabled() {
        return slpPassiveDiscoveryEnabled;
    }

    public boolean isDefaultSnmpV12ConnectionSettingsUsed() {
        return defaultSnmpV12ConnectionSettingsUsed;
    }

    public boolean isDefaultSnmpV3ConnectionSettingsUsed() {
        return defaultSnmpV3ConnectionSettingsUsed;
    }

    /**
     * This returns the internal list itself, so a caller that modifies the result changes the
     * request.
     */
    public Collection<IConnectionSetting> getConnectionSettings() {
        return connectionSettings;
    }
}
