package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

/**
 * Stores passive discovery settings keyed by site manager id.
 */
public interface IPassiveDiscoveryRepository {

	/**
	 * Get the settings of the passive discovery by the sitemanger id.
	 * 
	 *  @param siteId_p The site manager id.
	 *  
	 * @return the settings.
	 */
	PassiveDiscoverySettings getPassiveDiscoverySettings(String siteId_p);
	
	/**
	 * Save the settings of the passive discovery.
	 * 
	 * @param settings_p The settings of the passive discovery.
	 */
	void setPassiveDiscoverySettings(PassiveDiscoverySettings settings_p);
	
	/**
	 * Get the settings of the passive discovery by the sitemanger id and lock.
	 * 
	 *  @param siteId_p The site manager id.
	 *  
	 *  @return the settings.
	 */
	PassiveDiscoverySettings getAndLockPassiveDiscoverySettings(String siteId_p);

	/**
	 * Applies the current default passive discovery settings to the stored settings.
	 */
	void updateDefaultPassiveDiscoverySettings();
	
}
