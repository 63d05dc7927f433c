package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Pushes the stored listen-traps value of a site to every device on that site.
 */
public interface ITrapsManager {

	/**
	 * Refresh traps settings for each device in specified site as DB value
	 * 
	 * @param site_p
	 * 			  Settings of site
	 */
	
	void refreshListenTrapsOptionOnSite(IXoaSiteConnectionSetting site_p);

	
}
