/*
 * Assembles the data map for the password-change page. From the JSON command it takes the user id,
 * domain, codes and an optional passcode message. It adds the current time and zone offset, the
 * configured date and time formats, the authentication mode, the portal navigation targets and a
 * sorted login tab list. prepareContentsData dereferences every injected collaborator, so all five
 * setters must be called before it runs, and no state survives between calls.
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

import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

@SuppressWarnings("unchecked")
public class ChangePasswordController extends PageDisplayController {
	private Configuration configurationXOA;
	private AuthenticationSettings authenticationSettings;
	private SecuThruMIBService secuthrumibservice;
	private TargetHomeProvider targetHomeProvider;
	private PortalRegister portalRegister;
	
	@Override
	protected final HashMap<Object, Object> prepareContentsData(final JSONObject jsonCommand) {
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		String evtMsg = "";
		// The ontabid value is later parsed with Integer.parseInt; a non-numeric value makes the
		// method throw NumberFormatException when the tab list is built.
		String ontabid = LoginUtil.nullToZero((String) jsonCommand.get("ontabid"));
		String proc_code = LoginUtil.nullToZero((String) jsonCommand.get("proc_code"));
		// The has check keeps evtMsg empty when j_passcode is absent, so the j_passcode entry is
		// always present in the map.
		if (jsonCommand.has("j_passcode")) {
			evtMsg = (String) jsonCommand.get("j_passcode");
		}
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		// Epoch milliseconds as a string, read from the same Calendar as the offset so both refer
		// to one moment.
		dto.put("time", cal.getTimeInMillis() + "");
		// Offset at the current time, including daylight saving; UTC-5 gives "-18000000".
		dto.put("timezone", timeZone.getOffset(cal.getTimeInMillis()) + "");
		
		BundleConfiguration bundleConf = configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI");
		dto.put("timeFormat", bundleConf.get("timeFormat"));
		dto.put("dateFormat", bundleConf.get("dateFormat"));
		String aaMode = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());
		// Copied from the command as read, with no default, unlike ontabid and proc_code.
		String context_passcode = (String) jsonCommand.get("context_passcode");
		String j_code = (String) jsonCommand.get("j_code");
		String userId = (String) jsonCommand.get("j_username");
		// The j_domain value is also the domain that filters the login tab list below.
		String domain = (String) jsonCommand.get("j_domain");
		dto.put("context_passcode", context_passcode);
		dto.put("aaMode", aaMode);
		dto.put("proc_code", proc_code);
		dto.put("domain", domain);
		dto.put("j_code", j_code);
		dto.put("userId", userId);
		dto.put("target", targetHomeProvider.getTargetHome());
		dto.put("defaultWindow", portalRegister.getDefaultWindow());
		dto.put("home", portalRegister.getHome());
		dto.put("j_passcode", evtMsg);
		// The login screen settings read from the MIB service, combined with the requested tab id,
		// choose the order and membership of LoginTabList.
		int useYnNum = secuthrumibservice.getUseLoginScreen();
		int main = secuthrumibservice.getMainLoginScreen();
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
