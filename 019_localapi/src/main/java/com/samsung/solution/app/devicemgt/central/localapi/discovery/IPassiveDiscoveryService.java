package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.ListingException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Service used to apply passive discovery parameters and calculate necessary
 * passive discovery tasks.
 * 
 */
public interface IPassiveDiscoveryService extends IServiceType {
    /**
     * Apply passive discovery to the given site.
     * 
     * @param siteId            site identifier
     * @param enabled           enable or disable passive discovery
     * @param snmpV3Enabled     enable or disable SNMPv3
     * @param discoveryAsset    XoaSite object that we used for network
     * communication
     * @param csvEnabled        csv capture option
     * @param algorithmEnabled  algorithm capture option
     * @param credentials       a list of credentials to try
     * 
     * @throws DeviceManagementException
     * @throws ListingException
     */
    public void applyPassiveDiscoveryParameters(String siteId, boolean enabled,
            boolean snmpV3Enabled, IXoaSiteConnectionSetting discoveryAsset,
            boolean csvEnabled, boolean algorithmEnabled,
            Collection<IConnectionSetting> credentials)
            throws DeviceManagementException, ListingException;

    /**
     * Returns a representation of the passive discovery parameters applied to
     * siteId. Returns null if there was no settings for siteId.
     * 
     * @param siteId site identifier
     * @return PassiveDiscoverySettings
     */
    public PassiveDiscoverySettings loadPassiveDiscoveryParameters(String siteId);

    /**
     * Checks the passive discovery status and generates
     * PassiveDiscoveryNotification if needed.
     * 
     * @param siteId passive discovery site identifier
     */
    public void checkPassiveDiscoveryOnTheSite(String siteId);
}
