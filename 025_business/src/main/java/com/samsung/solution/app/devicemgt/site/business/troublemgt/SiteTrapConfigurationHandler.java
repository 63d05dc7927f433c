/*
 * Applies the trap-listen option received from the central manager: true registers the alert
 * service with the trap server, false unregisters it.
 */
package com.samsung.solution.app.devicemgt.site.business.troublemgt;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class SiteTrapConfigurationHandler implements IHandler<Boolean> {
	private DeviceAlertServiceImpl alertService;

	public SiteTrapConfigurationHandler(DeviceAlertServiceImpl alertService) {
		this.alertService = alertService;
	}

	@Override
	public void onMessage(IXoaSiteConnectionSetting setting, Boolean listenTraps) {
		if (listenTraps) {
			alertService.startListenTraps();
		} else {
			alertService.stopListenTraps();
		}
	}
}
