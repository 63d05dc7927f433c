package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.ListingException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Configures passive discovery per site, with at most one managed domain enabled for each site.
 */
public interface IPassiveDiscoveryService extends IServiceType {
	
	/**
	 * Sets the passive discovery parameters for a site. Only once passive discovery can be enabled per site.
	 * 
	 * Only the latest user is retained, and their level IPermissionLevel property is retained as well.
	 * If the same user enables the passive discovery with different level, the service overwrites 
	 * the level to the new one.
	 * 
	 * The method also tries to trigger the site manager periodic task to execute if the setup of the
	 * passive discovery is ok. 
	 * 
     * @param managedDomainResourceId The resource id of the managed domain (of site manager).
     * @param isPassiveDiscoveryEnabled Should passive discovery be enabled.
     * @param isSnmpV3Enabled Should The SNMPv3 be enabled.
     * @param site The xoa client where action is targeted to.
     * @param isHpOidsUsedInFirmwareUpdate The HP OIDs to to be used in the firmware update process module.
     * @param isXootlInventory The XootlInventory to to be used in the device inventory module.
     * @param isDataCollectionActionExecution The data collection to to be used in the regular data collection module.
     * @param fallBackCredentials the fallBackCredentials to use for secondary devices, can be null
     * @throws ListingException Exception in filtering API
     * @throws DeviceManagementException If a site could not be found for the given managed domain, or if it is already enabled for another manged domain, or the site manager is not connected.
	 */
	public void applyPassiveDiscoveryParameters(
			String managedDomainResourceId, 
			boolean isPassiveDiscoveryEnabled, 
			boolean isSnmpV3Enabled, 
			IXoaSiteConnectionSetting site,
			boolean isHpOidsUsedInFirmwareUpdate,
			boolean isXootlInventory,
			boolean isDataCollectionActionExecution,
			Collection<IConnectionSetting> fallBackCredentials) throws DeviceManagementException, ListingException;
	
	/**
	 * Loads the passive discovery parameters.
	 * 
	 * @param siteManagerId The site manager resource id whose parameters are loaded.
	 * 
	 * @return passiveDiscoverySettings The passive discovery parameters.
	 */
	PassiveDiscoverySettings loadPassiveDiscoveryParameters(String siteManagerId);

	/**
	 * Checks passive discovery on the given site; it declares no exception, so any failure is not
	 * reported to the caller.
	 */
	void checkPassiveDiscoveryOnTheSite(String siteManagerId);
	
	/**
	 * Get the result managed domain for the given site manager.
	 * 
	 * @param siteId The site manager id. 
	 * 
	 * @return the resultManagedDomainId.
	 */
	Long getResultManagedDomainForSiteManager(String siteId);
	
	
}
