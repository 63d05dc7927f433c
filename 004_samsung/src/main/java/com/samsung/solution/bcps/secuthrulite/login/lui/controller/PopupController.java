/*
 * Fills popup pages. Only the domain list popup is handled: it lists the configured domains along
 * with the remote-authentication setting.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

public class PopupController extends PageDisplayController{
    private AaManager aaManager;
    
    private AuthenticationSettings authenticationSettings;
	
	public void setAuthenticationSettings(AuthenticationSettings authenticationSettings) {
		this.authenticationSettings = authenticationSettings;
	}
	
    public void setAaManager(AaManager aaManager) {
    	this.aaManager = aaManager;
    }

    protected HashMap<Object, Object> prepareContentsData(
			JSONObject jsonCommand) {
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		
		// has is checked first, so get is only called on a present key. Any other or missing
		// submenu returns an empty map and sets no view here.
		if (jsonCommand.has("submenu") && jsonCommand.get("submenu").equals("domainList")) {
			setViewName("domainListPopup");
			dto = prepareDomainListData(jsonCommand);
		}
		
		return dto;
	}
	

	protected HashMap<Object, Object> prepareDomainListData(
			JSONObject jsonCommand) {
		
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		
		// The remote-authentication property is logged, then put beside the domain array exactly
		// as the manager returns it.
		String remoteAuth = authenticationSettings.getProperty(AuthenticationSettingEnum.REMOTE_AUTHENTICATION.getValue());
		Logging.printv(10000, "remoteAuth: %s", new Object[]{remoteAuth});
		String[] domains = this.aaManager.getDomains();
		
		
		dto.put("remoteAuthentication", remoteAuth);
		dto.put("domainList", domains);
		
		return dto;
	}
}
