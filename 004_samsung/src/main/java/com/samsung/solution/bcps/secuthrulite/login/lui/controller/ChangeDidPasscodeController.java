/*
 * Fills the model map for a passcode change page. It copies proc_code, domain, context_passcode
 * and j_code from the JSON command into the map, alongside the current time and zone offset, the
 * date/time formats from XOA_GeneralSetupLUI, the authentication mode, and the target and portal
 * addresses. The command's ontabid then selects the sorted login tab list for the chosen domain.
 * All five collaborators come from setters and are dereferenced without null checks, so each must
 * be set before prepareContentsData runs.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.LoginUtil;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.TargetHomeProvider;
import com.springsource.json.writer.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

public class ChangeDidPasscodeController extends PageDisplayController {

	private Configuration configurationXOA;

	private AuthenticationSettings authenticationSettings;

	private AaManager aaManager;
	
	private SecuThruMIBService secuthrumibservice;

	private TargetHomeProvider targetHomeProvider;
	
	private PortalRegister portalRegister;
	
	/**
	 * This method is called by xml context file to inject "AA Settings".
	 * 
	 * @param authenticationSettings
	 */
	public void setAuthenticationSettings(AuthenticationSettings authenticationSettings) {
		this.authenticationSettings = authenticationSettings;
	}

	/**
	 * This method is called by xml context file to inject "General Setup".
	 * 
	 * @param configurationXOA
	 */
	public void setConfigurationXOA(Configuration configurationXOA) {
		this.configurationXOA = configurationXOA;
	}

	/**
	 * @param aaManager the aaManager to set
	 */
	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}
	
	/**
	 * @param secuthrumibservice the secuthrumibservice to set
	 */
	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}
	
	/**
	 * Sets a target URL provider (TargetHomeProvider)
	 * 
	 * @param targetHomeProvider the target URL provider
	 */
	public void setTargetHomeProvider(TargetHomeProvider targetHomeProvider) {
		this.targetHomeProvider = targetHomeProvider;
	}
	
	/**
	 * @param portalRegister the portalRegister to set
	 */
	public void setPortalRegister(PortalRegister portalRegister) {
		this.portalRegister = portalRegister;
	}
	
	protected final HashMap<Object, Object> prepareContentsData(
			JSONObject jsonCommand) {
		
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		
		String ontabid = LoginUtil.nullToZero((String)jsonCommand.get("ontabid"));
		// proc_code goes through LoginUtil.nullToZero, while context_passcode and j_code below are
		// copied into the map as they arrive, without that step.
		String proc_code = LoginUtil.nullToZero((String)jsonCommand.get("proc_code"));
		
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName();
		// The domain from the command and the one derived from the provider name are both handed
		// to LoginUtil.nullTo; unlike the card pages, aaManager.getDomains() is not consulted
		// here.
		String domain = LoginUtil.nullTo((String)jsonCommand.get("domain") ,LoginUtil.getDomain(cp));
		
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		dto.put("time", cal.getTimeInMillis()+ "");
		// Offset at the current instant in milliseconds, daylight saving included; for example
		// UTC+1 gives "3600000".
		dto.put("timezone", timeZone.getOffset(cal.getTimeInMillis()) + "");
		
		BundleConfiguration bundleConf = configurationXOA
			.getBundleConfiguration("XOA_GeneralSetupLUI");	
		
		// Date Time Format
		dto.put("timeFormat", bundleConf.get("timeFormat"));
		dto.put("dateFormat", bundleConf.get("dateFormat"));
				
		String aaMode = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());
		
		String context_passcode = (String)jsonCommand.get("context_passcode");
		String j_code = (String)jsonCommand.get("j_code");
		
		dto.put("context_passcode", context_passcode);
		dto.put("aaMode", aaMode);
		dto.put("domain", domain);
		dto.put("j_code", j_code);
		dto.put("proc_code", proc_code);
		
		
		dto.put("target", targetHomeProvider.getTargetHome());
		
		dto.put("defaultWindow", portalRegister.getDefaultWindow());
		dto.put("home", portalRegister.getHome());
		
		
		int useYnNum = secuthrumibservice.getUseLoginScreen();
		int main = secuthrumibservice.getMainLoginScreen();
		// ontabid must parse as a decimal integer after nullToZero; otherwise Integer.parseInt
		// throws NumberFormatException and no map is returned.
		List<Hashtable<String, String>> list = LoginUtil.getSortedTabList(Integer.parseInt(ontabid), main, useYnNum, domain);		
		
		dto.put("LoginTabList", list);
		
		return dto;
	}

	

}
