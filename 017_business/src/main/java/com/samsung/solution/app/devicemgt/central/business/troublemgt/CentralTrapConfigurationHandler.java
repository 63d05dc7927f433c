/*
 * Handles a trap-configuration message for a site by asking the trouble manager to refresh that
 * site's listen-traps option; the request parameter string is ignored.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class CentralTrapConfigurationHandler implements IHandler<String>{
	
	private ITroubleManager troubleManager;
	
	/**
	 * Package-private, so only code in this package can create the handler.
	 */
	CentralTrapConfigurationHandler(ITroubleManager troubleManager) {
		this.troubleManager = troubleManager;
	}
	
	@Override
	public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String requestParameter) {
		troubleManager.refreshListenTrapsOptionOnSite(xoaSiteConnectionSetting);
		return;
	}

}
