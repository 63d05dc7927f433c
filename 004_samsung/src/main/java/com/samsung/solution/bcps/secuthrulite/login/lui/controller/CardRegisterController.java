/*
 * Fills the model map for a card registration page from injected services only; the JSON command
 * is never read. It gathers the current time and zone offset, the date/time formats from the
 * XOA_GeneralSetupLUI bundle configuration, the authentication mode and type, a chosen domain, the
 * target and portal addresses, and the sorted login tab list for that domain. All six
 * collaborators come from setters and are dereferenced without null checks, so each must be set
 * before prepareContentsData runs.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.LoginUtil;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.PublicKey;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.TargetHomeProvider;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.UIModeGetter;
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

public class CardRegisterController extends PageDisplayController {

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
		
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName();
		// This provider-derived domain is only a fallback: it survives only if
		// aaManager.getDomains() returns an empty array.
		String domain = LoginUtil.getDomain(cp);
		
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		// time is the epoch milliseconds written as a decimal string, read from the same Calendar
		// whose instant fixes the zone offset below.
		dto.put("time", cal.getTimeInMillis()+ "");
		// Offset at the current time, including daylight saving; for example UTC-5 gives "-18000000".
		dto.put("timezone", timeZone.getOffset(cal.getTimeInMillis()) + "");
		
		BundleConfiguration bundleConf = configurationXOA
			.getBundleConfiguration("XOA_GeneralSetupLUI");
		
		
		// Date Time Format
		dto.put("timeFormat", bundleConf.get("timeFormat"));
		dto.put("dateFormat", bundleConf.get("dateFormat"));
		
		String aaMode = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());
		String authType = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_TYPE.getValue());
		
		String uiMode = "";
		// uiMode stays the empty string unless PublicKey.modeltype is "superui", and it only feeds
		// LoginUtil.getFirstDomain.
		if("superui".equals(PublicKey.modeltype)){
			UIModeGetter uiModeGetter = new UIModeGetter();
			uiMode = uiModeGetter.getUIMode(authenticationSettings);
		}
		
		String [] domains = aaManager.getDomains();
		if(domains.length >= 1){
			domain = domains[0];
		} 
		// With getFirstDomain true, the first domain other than LOCAL is taken, and the flag stops
		// later matches from overwriting it, so ["LOCAL","A","B"] yields A. If every entry is
		// LOCAL, the domain stays domains[0].
		if(LoginUtil.getFirstDomain(authType,uiMode)){
			boolean flag =true;
			for(String d :domains) {
				if((flag) && !("LOCAL".equals(d))) {
					domain = d;
					flag = false;
				}
			}
			
		}
		
		// proc_code is always "1" here, whereas the card login page takes it from the command.
		dto.put("proc_code", "1");
		dto.put("aaMode", aaMode);
     	dto.put("authType", authType);
		dto.put("domain", domain);
		dto.put("target", targetHomeProvider.getTargetHome());
		
		dto.put("defaultWindow", portalRegister.getDefaultWindow());
		dto.put("home", portalRegister.getHome());
		
		int useYnNum = secuthrumibservice.getUseLoginScreen();
		int main = secuthrumibservice.getMainLoginScreen();
		// The tab list always starts from a fixed 1 and uses the domain chosen above.
		List<Hashtable<String, String>> list = LoginUtil.getSortedTabList(1, main, useYnNum, domain);		
		
		dto.put("LoginTabList", list);
		
		return dto;
	}

}
