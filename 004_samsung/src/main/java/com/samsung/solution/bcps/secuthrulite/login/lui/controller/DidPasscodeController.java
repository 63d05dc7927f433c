/*
 * Chooses which login page to show once a device or card code is presented, and fills that page's
 * data map. It first derives a fallback view from the requested tab, picks a domain from the
 * authentication manager, and sets didpasscode as the default view. For the smart card provider, a
 * registered card keeps that default. Otherwise a database row looked up by login type and code
 * decides between the fallback tab page, passcode registration and passcode entry. Any domain
 * taken from that row feeds the login tab list, which is built last. All eight injected
 * collaborators must be set before prepareContentsData runs.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CustomProviderException;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.CustomAaLoginManager;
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

import org.springframework.security.AuthenticationException;

@SuppressWarnings("unchecked")
public class DidPasscodeController extends PageDisplayController {
	private Configuration configurationXOA;
	private AuthenticationSettings authenticationSettings;
	private AaManager aaManager;
	private SecuThruDB secuThruDB;
	private CustomAaLoginManager customAaLoginManager;
	private SecuThruMIBService secuthrumibservice;
	private TargetHomeProvider targetHomeProvider;
	private PortalRegister portalRegister;
	
	@Override
	protected final HashMap<Object, Object> prepareContentsData(final JSONObject jsonCommand) {
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		String ontabid = LoginUtil.nullToZero((String) jsonCommand.get("ontabid"));
		
		String proc_code = LoginUtil.nullToZero((String) jsonCommand.get("proc_code"));
		// The screen type derived from proc_code is the key type for both secuThruDB.select
		// lookups below.
		LoginScreenType loginType = LoginUtil.getLoginScreenType(proc_code);
		
		int main = secuthrumibservice.getMainLoginScreen();
		// Fallback view for when no row matches the code: tab "1" gives cardlogin, "2" gives
		// idpwlogin, "4" gives pinlogin, and anything else, "3" included, gives cardlogin.
		String viewName = "";
		if("1".equals(ontabid)){
			viewName = "cardlogin";
		}else if("2".equals(ontabid)){
			viewName = "idpwlogin";
		}else if("4".equals(ontabid)){
			viewName = "pinlogin";
		}else{
			viewName = "cardlogin";
		}
		
		// The provider is kept because its name also picks the branch near the end.
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName(); 
		// This provider-derived domain survives only when aaManager reports no domains.
		String domain = LoginUtil.getDomain(cp);
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		dto.put("time", cal.getTimeInMillis() + "");
		dto.put("timezone", timeZone.getOffset(cal.getTimeInMillis()) + "");
		
		BundleConfiguration bundleConf = configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI");
		dto.put("timeFormat", bundleConf.get("timeFormat"));
		dto.put("dateFormat", bundleConf.get("dateFormat"));
		String aaMode = this.authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());
		String authType = this.authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_TYPE.getValue());
		
		// uiMode stays empty unless PublicKey.modeltype is "superui"; it serves only as an input
		// to the LOCAL-skipping decision.
		String uiMode ="";
		if ("superui".equals(PublicKey.modeltype)){
			UIModeGetter ugt = new UIModeGetter();
			uiMode = ugt.getUIMode(authenticationSettings);
		}


		String[] domains = aaManager.getDomains();
		// For domains {"LOCAL","CORP","EXT"} this picks "LOCAL"; if the check below is true, the
		// loop then replaces it with "CORP".
		if (domains.length >= 1)
			domain = domains[0];
		
		// use the first domain other than LOCAL
		if(LoginUtil.getFirstDomain(authType, uiMode)){
			// The flag stops the loop at the first non-LOCAL entry, so later entries are ignored;
			// if every entry is "LOCAL", domains[0] stays.
			boolean flag = true;
			for (String d : domains) {
				if (flag && !"LOCAL".equals(d)){
					domain = d;
					flag = false;
				}
			}
		}
		
		String context_passcode = (String) jsonCommand.get("context_passcode");
		String j_code = (String) jsonCommand.get("j_code");
		
		dto.put("aaMode", aaMode);
		dto.put("proc_code", proc_code);
		// msg_code duplicates proc_code and is never removed, so it keeps the code even when
		// proc_code is dropped below.
		dto.put("msg_code", proc_code);
		dto.put("domain", domain);
		dto.put("authType", authType);
		dto.put("j_code", j_code);
		dto.put("context_passcode", context_passcode);
		dto.put("target", targetHomeProvider.getTargetHome());
		dto.put("defaultWindow", portalRegister.getDefaultWindow());
		dto.put("home", portalRegister.getHome());
		dto.put("passcode_check",secuthrumibservice.getTwoFactorAuthenticationStr());
		// Default view. A card found to be registered sets no other view, so it keeps this one and
		// gets no userId entry.
		setViewName("didpasscode");
		if ("ScardAaProvider".equals(currentProvider.getName())) {
			boolean isRegistered = false;
			// A CustomProviderException counts as registered; any other AuthenticationException
			// leaves isRegistered false and falls through to the database lookup.
			try {
				isRegistered = customAaLoginManager.scardIsRegistered(LoginScreenType.CARD,j_code);
			} catch (AuthenticationException e) {
				if ((Object) e instanceof CustomProviderException) { 
					isRegistered = true;
				}
			}
			if (!isRegistered) {
				SecuThruRow row = secuThruDB.select(loginType, j_code);
				if (row == null) {
					// When the code is unknown and the mode is not DEVICE, a proc_code of "6" is
					// removed from the map, leaving only msg_code.
					if (!"DEVICE".equals(aaMode)){
						if ("6".equals(proc_code)) {
							dto.remove("proc_code");		
						}
					}
					// No matching row sends the user to the tab-based fallback view chosen at the
					// top.
					setViewName(viewName);
					CommonUtil.setBleJsonObj(null);
				} else {
					// The row's domain replaces the computed one both in the map and in the local
					// variable, so the tab list built at the end follows the user's stored domain.
					domain = row.getDOMAIN();
					dto.put("domain", row.getDOMAIN());
					dto.put("userId", row.getUSER_ID());
					String passcode = row.getPASSCODE();
					// A null or empty stored passcode leads to registration instead of passcode
					// entry.
					if (passcode == null || "".equals(passcode)) {
						setViewName("registerDidPasscode");
					} else {
						setViewName("didpasscode");
					}
				}
			}
		} else {
			// Non-card providers always look up the row, and unlike the card path, a missing row
			// keeps proc_code.
			SecuThruRow row = secuThruDB.select(loginType, j_code);
			if (row == null) {
				setViewName(viewName);
				CommonUtil.setBleJsonObj(null);
			} else {
				domain = row.getDOMAIN();
				dto.put("domain", row.getDOMAIN());
				dto.put("userId", row.getUSER_ID());
				String passcode = row.getPASSCODE();
				
				if (passcode == null || "".equals(passcode)) {
					setViewName("registerDidPasscode");
				} else {
					setViewName("didpasscode");
				}
			}
		}
		
		int useYnNum = secuthrumibservice.getUseLoginScreen();
		// Built last so that it uses any domain taken from a database row; Integer.parseInt throws
		// NumberFormatException for a non-numeric ontabid.
		List<Hashtable<String,String>> list = LoginUtil.getSortedTabList(Integer.parseInt(ontabid), main, useYnNum, domain);
		dto.put("LoginTabList", list);
		return dto;
	}
	
	
	
	public void setAuthenticationSettings(AuthenticationSettings authenticationSettings) {
		this.authenticationSettings = authenticationSettings;
	}
	
	public void setConfigurationXOA(Configuration configurationXOA) {
		this.configurationXOA = configurationXOA;
	}
	
	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}
	
	public void setSecuThruDB(SecuThruDB secuThruDB) {
		this.secuThruDB = secuThruDB;
	}
	
	public void setCustomAaLoginManager(CustomAaLoginManager customAaLoginManager) {
		this.customAaLoginManager = customAaLoginManager;
	}
	
	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}
	
	public void setTargetHomeProvider(TargetHomeProvider targetHomeProvider) {
		this.targetHomeProvider = targetHomeProvider;
	}
	
	public void setPortalRegister(PortalRegister portalRegister) {
		this.portalRegister = portalRegister;
	}
	
}
