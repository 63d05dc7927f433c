/*
 * Builds the model for the passcode registration page, the view PasscodeController picks when a
 * stored passcode is null or empty. It carries domain, userId, context_passcode and j_code from
 * the JSON command back to the page. It adds the clock and time zone offset, the date and time
 * formats, the authentication mode and the portal targets. The tab list uses the request's ontabid
 * as the selected tab and the request-or-provider domain.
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

/**
 * The collaborators arrive through the setters below and are used without null checks.
 */
public class RegisterPasscodeController extends PageDisplayController {
	private Configuration configurationXOA;

	// 인증모드
	private AuthenticationSettings authenticationSettings;

	private AaManager aaManager;

	private SecuThruMIBService secuthrumibservice;
	private TargetHomeProvider targetHomeProvider;

	private PortalRegister portalRegister;

	@Override
	protected final HashMap<Object, Object> prepareContentsData(
			JSONObject jsonCommand) {

		HashMap<Object, Object> dto = new HashMap<Object, Object>();

		String ontabid = LoginUtil.nullToZero((String) jsonCommand
				.get("ontabid"));
		String proc_code = LoginUtil.nullToZero((String) jsonCommand
				.get("proc_code"));
		// The provider name only supplies the fallback domain. A domain sent in the request, e.g.
		// from a stored user row, is kept.
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName();
		String domain = LoginUtil.nullTo((String) jsonCommand.get("domain"),
				LoginUtil.getDomain(cp));
		// userId defaults through nullToBlank, so the page always receives a userId value.
		String userId = LoginUtil.nullToBlank((String) jsonCommand
				.get("userId"));

		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();

		dto.put("time", cal.getTimeInMillis() + "");
		// The time is epoch milliseconds. The zone offset is in milliseconds at that instant, e.g.
		// UTC gives "0".
		dto.put("timezone", timeZone.getOffset(cal.getTimeInMillis()) + "");

		BundleConfiguration bundleConf = configurationXOA
				.getBundleConfiguration("XOA_GeneralSetupLUI");

		dto.put("timeFormat", bundleConf.get("timeFormat"));
		dto.put("dateFormat", bundleConf.get("dateFormat"));

		// 인증 Mode
		String aaMode = authenticationSettings
				.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE
						.getValue());
		// context_passcode and j_code get no default and are put into the map as received,
		// possibly null.
		String context_passcode = (String) jsonCommand.get("context_passcode");

		String j_code = (String) jsonCommand.get("j_code");

		dto.put("context_passcode", context_passcode);
		dto.put("aaMode", aaMode);
		dto.put("proc_code", proc_code);
		dto.put("domain", domain);
		dto.put("j_code", j_code);
		dto.put("userId", userId);

		dto.put("target", targetHomeProvider.getTargetHome());
		dto.put("defaultWindow", portalRegister.getDefaultWindow());
		dto.put("home", portalRegister.getHome());

		// The MIB service supplies the values that getSortedTabList combines with the selected tab
		// and domain.
		int useYnNum = secuthrumibservice.getUseLoginScreen();

		int main = secuthrumibservice.getMainLoginScreen();

		// Dynamic Tab
		List<Hashtable<String, String>> list = LoginUtil.getSortedTabList(
				Integer.parseInt(ontabid), main, useYnNum, domain);

		dto.put("LoginTabList", list);

		return dto;
	}

	/**
	 * Each setter stores one collaborator with no null check. All must be set before a page is
	 * prepared.
	 */
	public void setAuthenticationSettings(
			AuthenticationSettings authenticationSettings) {
		this.authenticationSettings = authenticationSettings;
	}

	public void setConfigurationXOA(Configuration configurationXOA) {
		this.configurationXOA = configurationXOA;
	}

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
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
