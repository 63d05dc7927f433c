/*
 * Fills the model map for a card login page from the JSON command, the injected services and the
 * XOA_GeneralSetupLUI bundle configuration. prepareContentsData reads the current AA provider, the
 * LDAP card mode and two-factor string from the SecuThru MIB service, the current time and zone
 * offset, the language and date/time formats, and the authentication mode and type. It then picks
 * a domain and builds the sorted login tab list for that domain. All six collaborators come from
 * setters and are dereferenced without null checks, so each must be set before the method runs.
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
import java.util.Iterator;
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

public class CardLoginController extends PageDisplayController {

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

		String proc_code = "";
		// proc_code stays an empty string when the command lacks the key; when the key is present,
		// its value is passed through LoginUtil.nullToZero.
		if(jsonCommand.has("proc_code")){
			proc_code = LoginUtil.nullToZero((String)jsonCommand.get("proc_code"));
		}
		
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		
		// j_code is put in the map only when the command carries it, so the page may see no j_code
		// entry at all.
		if(jsonCommand.has("j_code")){
			String j_code = LoginUtil.nullToZero((String)jsonCommand.get("j_code"));
			dto.put("j_code", j_code);
		}
		
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName();
		String domain = LoginUtil.getDomain(cp);
    	
    	// btnUseYn becomes "N" only when the provider is named SLDAPAaProvider and its LDAP card
    	// auth mode is 2; any other provider or mode leaves "Y".
    	String btnUseYn = "Y";
    	if("SLDAPAaProvider".equals(cp)){
    		int cardauthmode = secuthrumibservice.getLdapCardAuthMode();
    		if(cardauthmode == 2){
    			btnUseYn = "N";
    		}
    		
    	}
    	dto.put("btnUseYn", btnUseYn);
		
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		dto.put("time", cal.getTimeInMillis()+ "");
		// Offset at the current time includes daylight saving when in effect; for
		// example UTC+9 gives "32400000".
		dto.put("timezone", timeZone.getOffset(cal.getTimeInMillis()) + "");
		
		BundleConfiguration bundleConf = configurationXOA
			.getBundleConfiguration("XOA_GeneralSetupLUI");
		
		// Language
		String language = bundleConf.get("language");
		// A missing language, or "English" in any letter case, becomes "en"; any other configured
		// value, such as "ko", is passed through unchanged.
		if(language == null || language.equalsIgnoreCase("English")){
			language = "en";
		} 
		dto.put("language", language);
		
		// Date Time Format
		dto.put("timeFormat", bundleConf.get("timeFormat"));
		dto.put("dateFormat", bundleConf.get("dateFormat"));
		
		dto.put("passcode_check", secuthrumibservice.getTwoFactorAuthenticationStr());
		
		Iterator iter = jsonCommand.keys();
		String n;
		String v;
		while(iter.hasNext()){
			n = (String)iter.next();
			v = (String) jsonCommand.get(n);
		}
		
		String aaMode = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());
		String authType = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_TYPE.getValue());


		
		String uiMode = "";
		// uiMode stays the empty string unless PublicKey.modeltype is "superui", and it is used
		// only as input to LoginUtil.getFirstDomain.
		if("superui".equals(PublicKey.modeltype)){
			UIModeGetter uiModeGetter = new UIModeGetter();
			uiMode = uiModeGetter.getUIMode(authenticationSettings);
		}
		// The provider-derived domain is kept only if the AA manager reports an empty array;
		// otherwise the first reported domain replaces it.
		String [] domains = aaManager.getDomains();
		if(domains.length >= 1) {
			domain = domains[0];
		} 
		// When getFirstDomain is true, the flag lets the first entry not equal to LOCAL win, and
		// later entries cannot overwrite it. For ["LOCAL","CORP","LAB"] the domain becomes CORP,
		// while an array holding only LOCAL keeps LOCAL.
		if(LoginUtil.getFirstDomain(authType,uiMode)){
			boolean flag =true;
			for(String d :domains) {
				if((flag) && !("LOCAL".equals(d))) {
					domain = d;
					flag = false;
				}
			}
		}
		
		dto.put("domain", domain);
		dto.put("aaMode", aaMode);
		dto.put("proc_code", proc_code);
		dto.put("authType", authType);
		dto.put("target", targetHomeProvider.getTargetHome());
		
		dto.put("defaultWindow", portalRegister.getDefaultWindow());
		dto.put("home", portalRegister.getHome());
		
		
		int useYnNum = secuthrumibservice.getUseLoginScreen();
		int main = secuthrumibservice.getMainLoginScreen();
		// The tab list is built with a fixed 1 as its first argument rather than a value from the
		// command, and it uses the domain chosen above.
		List<Hashtable<String, String>> list = LoginUtil.getSortedTabList(1, main, useYnNum, domain);		
		
		dto.put("LoginTabList", list);
		
		return dto;
	}

}
