/*
 * Supplies the data for a loading page: a single "defaultWindow" entry. The value comes from the
 * device-setup configuration when that configuration exists, and otherwise from the portal
 * register. Both collaborators are injected through setters and must be set before
 * prepareContentsData is called.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui;

import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

public class CardAALoadingController extends PageDisplayController {

	private Configuration configurationXOA;
	
	private PortalRegister portalRegister;	
	
	protected HashMap<Object, Object> prepareContentsData(
			JSONObject jsonCommand) {

		HashMap<Object, Object> dto = new HashMap<Object, Object>();		
		
		String defaultWindow = "";
		// The portal register is consulted only when the whole "XOA_deviceSetup" configuration is
		// missing. When the configuration exists, its "defualtWindowValue" entry is used as read,
		// with no fallback.
		BundleConfiguration bundleConfDeviceSetup = configurationXOA.getBundleConfiguration("XOA_deviceSetup");
		if(bundleConfDeviceSetup != null){
			defaultWindow = bundleConfDeviceSetup.get("defualtWindowValue");
		} else {
			defaultWindow = portalRegister.getDefaultWindow();
		}
		Logging.printv(10000," [LogoutController]:"+" defaultWindow=================== %s", defaultWindow);
		
		// The page reads this single key; no other entries are added to the map.
		dto.put("defaultWindow", defaultWindow);
		
		return dto;
	}

	public void setConfiguration(Configuration configurationXOA) {
		this.configurationXOA = configurationXOA;
	}

	
	/**
	 * @param portalRegister the portalRegister to set
	 */
	public void setPortalRegister(PortalRegister portalRegister) {
		this.portalRegister = portalRegister;
	}

}
