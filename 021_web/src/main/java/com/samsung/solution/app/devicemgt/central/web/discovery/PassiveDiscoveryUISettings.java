/*
 * Builds a flat, editable view of a site's passive discovery settings from the stored settings
 * object, the domain id and the domain's default connection settings. The constructor turns each
 * stored Boolean into a plain boolean and takes the connection settings collection as it is
 * returned. The empty constructor and the setters let the same class carry edited values back,
 * with no checks. When no stored settings exist, only the domain id and the default connection
 * settings are filled and every other field keeps its Java default: null, or false for the flags.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

import java.util.Collection;

import net.obsalio.ext.types.IConnectionSetting;

/**
 * The passive discovery settings of a site as the passive discovery screen shows and edits them:
 * which algorithms run, whether the default SNMP credentials are used, the other credentials, and
 * the domain's default connection settings. A flag that is not stored counts as false.
 */
public class PassiveDiscoveryUISettings {

    private String remoteSiteId;
    private Long managedDomainId;
    /**
     * Primitives, so they cannot hold the null a stored Boolean may have; the constructor maps
     * that null to false.
     */
    private boolean mdnsPassiveDiscoveryEnabled;
    private boolean slpPassiveDiscoveryEnabled;
    private boolean snmpV1V2DefaultsUsed;
    private boolean snmpV3DefaultsUsed;
    /**
     * Null when the site has no stored settings; otherwise whatever collection the stored settings
     * return, kept without copying here.
     */
    private Collection<IConnectionSetting> connectionSettings;
    /**
     * Taken from the constructor argument even when the stored settings are null, so the screen
     * still gets the domain's defaults.
     */
    private DeviceConnectionSettingsDto defaultConnectionSettings;

    public PassiveDiscoveryUISettings() {
    }

    /**
     * @param settings the stored settings of the site, or null when it has none
     */
    public PassiveDiscoveryUISettings(PassiveDiscoverySettings settings, Long managedDomainId,
            DeviceConnectionSettingsDto defaultConnectionSettings) {
        // Set before the null check so they are filled whether or not the site has stored
        // settings.
        this.managedDomainId = managedDomainId;
        this.defaultConnectionSettings = defaultConnectionSettings;
        if (settings != null) {
            this.remoteSiteId = settings.getRemoteSiteId();
            // Boolean.TRUE.equals gives false for both null and FALSE, so an unstored flag turns
            // the choice off instead of throwing on unboxing a null.
            this.mdnsPassiveDiscoveryEnabled = Boolean.TRUE.equals(settings.getMdnsPassiveDiscoveryEnabled());
            this.slpPassiveDiscoveryEnabled = Boolean.TRUE.equals(settings.getSlpPassiveDiscoveryEnabled());
            this.snmpV1V2DefaultsUsed = Boolean.TRUE.equals(settings.getDefaultV1V2ConnectionSettingsUsed());
            this.snmpV3DefaultsUsed = Boolean.TRUE.equals(settings.getDefaultV3ConnectionSettingsUsed());
            this.connectionSettings = settings.getConnectionSettings();
        }
    }

    public String getRemoteSiteId() {
        return remoteSiteId;
    }

    public void setRemoteSiteId(String remoteSiteId) {
        this.remoteSiteId = remoteSiteId;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public boolean isMdnsPassiveDiscoveryEnabled() {
        return mdnsPassiveDiscoveryEnabled;
    }

    public void setMdnsPassiveDiscoveryEnabled(boolean mdnsPassiveDiscoveryEnabled) {
        this.mdnsPassiveDiscoveryEnabled = mdnsPassiveDiscoveryEnabled;
    }

    public boolean isSlpPassiveDiscoveryEnabled() {
        return slpPassiveDiscoveryEnabled;
    }

    public void setSlpPassiveDiscoveryEnabled(boolean slpPassiveDiscoveryEnabled) {
        this.slpPassiveDiscoveryEnabled = slpPassiveDiscoveryEnabled;
    }

    /**
     * Uses get rather than is for these boolean getters, unlike the two discovery flags above.
     */
    public boolean getSnmpV1V2DefaultsUsed() {
        return snmpV1V2DefaultsUsed;
    }

    public void setSnmpV1V2DefaultsUsed(boolean snmpV1V2DefaultsUsed) {
        this.snmpV1V2DefaultsUsed = snmpV1V2DefaultsUsed;
    }

    public boolean getSnmpV3DefaultsUsed() {
        return snmpV3DefaultsUsed;
    }

    public void setSnmpV3DefaultsUsed(boolean snmpV3DefaultsUsed) {
        this.snmpV3DefaultsUsed = snmpV3DefaultsUsed;
    }

    public Collection<IConnectionSetting> getConnectionSettings() {
        return connectionSettings;
    }

    public void setConnectionSettings(Collection<IConnectionSetting> connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    public DeviceConnectionSettingsDto getDefaultConnectionSettings() {
        return defaultConnectionSettings;
    }

    public void setDefaultConnectionSettings(DeviceConnectionSettingsDto defaultConnectionSettings) {
        this.defaultConnectionSettings = defaultConnectionSettings;
    }
}
