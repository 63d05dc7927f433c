package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

/**
 * Stores each site's listen-traps flag in the database, keyed by the site resource ID. Setting
 * false does not change the device option.
 */
public interface ITrapSettingsRepository {

	/**
	 * Set trouble management traps listen option on specified site to DB
	 * 
	 * @param listenTraps_p
	 * 			  false - site doesn't to listen trouble traps(bussiness layer doesn't
	 * change listen traps option on device if listenTraps_p equal to false)
	 *            true - site listens trouble traps
	 */
	void setTroubleTrapsListenOption (Boolean listenTraps_p, Long resourceId_p);
	
	/**
	 * Get trouble management traps listen option value for specified site
	 * 
	 * @param resourceId_p
	 *            site ID to get listen option value for.
	 * 
	 * @return 		   true - if site listen traps 
	 * 				   false - if site doesn't listen traps
	 */
	Boolean getTroubleTrapsListenOption(Long resourceId_p);
}
