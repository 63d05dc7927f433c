/*
 * Builds the model for the PIN login page. It copies the optional proc_code and j_code from the
 * JSON command, plus the clock and time zone offset, the configured language, date and time
 * formats, the two-factor setting, the authentication mode and type, a computed domain and the
 * portal targets into a map. The tab list is always built with 4 as the selected tab, the id that
 * PasscodeController maps to pinlogin. No view name is set here.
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

public class PinLoginController extends PageDisplayController {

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

		// proc_code stays "" when the key is absent. This method only echoes it into the map and
		// never parses it.
		String proc_code = "";

		if (jsonCommand.has("proc_code")) {
			proc_code = LoginUtil.nullToZero((String) jsonCommand
					.get("proc_code"));
		}

		HashMap<Object, Object> dto = new HashMap<Object, Object>();

		// j_code is added only when the key exists, so the page may receive a map without it.
		if (jsonCommand.has("j_code")) {
			String j_code = LoginUtil
					.nullToZero((String) jsonCommand.get("j_code"));
			dto.put("j_code", j_code);
		}

		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName();
		String domain = LoginUtil.getDomain(cp);

		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();

		dto.put("time", cal.getTimeInMillis() + "");
		// The offset counts daylight saving at the current instant, e.g. a zone at UTC-5 in
		// standard time gives "-18000000".
		dto.put("timezone", timeZone.getOffset(cal.getTimeInMillis()) + "");

		BundleConfiguration bundleConf = configurationXOA
				.getBundleConfiguration("XOA_GeneralSetupLUI");

		String language = bundleConf.get("language");

		// A missing language or "English" in any case becomes "en". Other values such as "ko" pass
		// through unchanged.
		if (language == null || language.equalsIgnoreCase("English")) {
			language = "en";
		}

		dto.put("language", language);

		dto.put("timeFormat", bundleConf.get("timeFormat"));
		dto.put("dateFormat", bundleConf.get("dateFormat"));

		// Passcode 로그인 사용 유무
		dto.put("passcode_check", secuthrumibservice.getTwoFactorAuthenticationStr());

		// 인증 Mode , type
		String aaMode = authenticationSettings
				.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE
						.getValue());
		String authType = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_TYPE.getValue());

		String uiMode = "";

		if ("superui".equals(PublicKey.modeltype)) {
			UIModeGetter ugt = new UIModeGetter();
			uiMode = ugt.getUIMode(authenticationSettings);
		}
		// The domain starts from the provider name, becomes the first listed domain when there is
		// one, and then becomes the first non-"LOCAL" domain when getFirstDomain returns true. If
		// all entries are "LOCAL", the first listed domain stays.
		String[] domains = aaManager.getDomains();

		if (domains.length >= 1) {
			domain = domains[0];
		}

		if (LoginUtil.getFirstDomain(authType, uiMode)) {
			boolean flag = true;
			for (String d : domains) {
				if (flag && !"LOCAL".equals(d)) {
					domain = d;
					flag = false;
				}
			}
		}

		// No user row is consulted, so this computed domain is final for both the map and the tab
		// list.
		dto.put("domain", domain);
		dto.put("aaMode", aaMode);
		dto.put("proc_code", proc_code);
		dto.put("authType", authType);

		dto.put("target", targetHomeProvider.getTargetHome());
		dto.put("defaultWindow", portalRegister.getDefaultWindow());
		dto.put("home", portalRegister.getHome());

		int useYnNum = secuthrumibservice.getUseLoginScreen();
		int main = secuthrumibservice.getMainLoginScreen();

		// Dynamic Tab
		List<Hashtable<String, String>> list = LoginUtil.getSortedTabList(4,
				main, useYnNum, domain);

		dto.put("LoginTabList", list);

		return dto;
	}

	/**
	 * Each setter stores one collaborator with no null check. All six must be set before
	 * prepareContentsData runs.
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
