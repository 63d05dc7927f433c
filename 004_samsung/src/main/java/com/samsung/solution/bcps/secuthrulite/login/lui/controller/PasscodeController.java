/*
 * Builds the model for the passcode page and picks which view renders it. It reads ontabid and
 * proc_code from the JSON command. It puts clock values, date and time formats, authentication
 * mode and type, a computed domain and portal targets into a map. It then checks the user by login
 * type and j_code, and shows the passcode view, the passcode registration view or a tab-specific
 * login view for a user with no row. The tab list is built with the domain from the user's row
 * when one was read, otherwise with the computed domain.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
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

/**
 * The collaborators arrive through the setters at the end. prepareContentsData dereferences the
 * ones on each path without a null check, so they must be set before a page is prepared.
 */
public class PasscodeController extends PageDisplayController {
	private Configuration configurationXOA;

	// 인증모드
	private AuthenticationSettings authenticationSettings;

	private AaManager aaManager;
	private SecuThruDB secuThruDB;
	private CustomAaLoginManager customAaLoginManager;
	private SecuThruMIBService secuthrumibservice;
	private TargetHomeProvider targetHomeProvider;

	private PortalRegister portalRegister;

	@Override
	protected final HashMap<Object, Object> prepareContentsData(
			JSONObject jsonCommand) {

		HashMap<Object, Object> dto = new HashMap<Object, Object>();

		// ontabid only picks the fallback view for users with no row. proc_code gives the login
		// screen type and, parsed as an int, the selected tab.
		String ontabid = LoginUtil.nullToZero((String) jsonCommand
				.get("ontabid"));
		String proc_code = LoginUtil.nullToZero((String) jsonCommand
				.get("proc_code"));

		LoginScreenType loginType = LoginUtil.getLoginScreenType(proc_code);

		// MIB Main Tab
		int main = secuthrumibservice.getMainLoginScreen();

		String viewName = "";

		// This view is used only when no database row exists. "1" gives cardlogin, "2" gives
		// idpwlogin, "4" gives pinlogin, and any other value, e.g. "3" or "0", falls back to
		// cardlogin.
		if ("1".equals(ontabid)) {
			viewName = "cardlogin";
		} else if ("2".equals(ontabid)) {
			viewName = "idpwlogin";
		} else if ("4".equals(ontabid)) {
			viewName = "pinlogin";
		} else {
			viewName = "cardlogin";
		}

		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName();
		String domain = LoginUtil.getDomain(cp);

		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();

		// Time is sent as epoch milliseconds and timezone as the offset in milliseconds at that time,
		// including daylight saving; for example UTC+9 gives "32400000".
		dto.put("time", cal.getTimeInMillis() + "");
		dto.put("timezone", timeZone.getOffset(cal.getTimeInMillis()) + "");

		BundleConfiguration bundleConf = configurationXOA
				.getBundleConfiguration("XOA_GeneralSetupLUI");

		dto.put("timeFormat", bundleConf.get("timeFormat"));
		dto.put("dateFormat", bundleConf.get("dateFormat"));

		// 인증 Mode , type
		String aaMode = authenticationSettings
				.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE
						.getValue());
		String authType = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_TYPE.getValue());

		String uiMode = "";

		// uiMode stays "" unless the model type is "superui". It feeds the getFirstDomain decision
		// below.
		if ("superui".equals(PublicKey.modeltype)) {
			UIModeGetter ugt = new UIModeGetter();
			uiMode = ugt.getUIMode(authenticationSettings);
		}

		// The domain is set in order of precedence. It starts as the provider-derived default, is
		// replaced by the first configured domain when the list is non-empty, and then, if
		// getFirstDomain approves the auth type and UI mode, by the first domain that is not
		// "LOCAL".
		String[] domains = aaManager.getDomains();

		if (domains.length >= 1) {
			domain = domains[0];
		}

		if (LoginUtil.getFirstDomain(authType, uiMode)) {
			boolean flag = true;
			// The flag keeps only the first non-LOCAL match, e.g. ["LOCAL","CORP","LAB"] yields
			// "CORP". If every entry is "LOCAL", the value chosen above stays.
			for (String d : domains) {
				if (flag && !"LOCAL".equals(d)) {
					domain = d;
					flag = false;
				}
			}
		}

		String context_passcode = (String) jsonCommand.get("context_passcode");

		String j_code = (String) jsonCommand.get("j_code");

		dto.put("aaMode", aaMode);
		dto.put("proc_code", proc_code);
		dto.put("msg_code", proc_code);
		dto.put("domain", domain);
		dto.put("authType", authType);
		dto.put("j_code", j_code);
		dto.put("context_passcode", context_passcode);

		dto.put("target", targetHomeProvider.getTargetHome());
		dto.put("defaultWindow", portalRegister.getDefaultWindow());
		dto.put("home", portalRegister.getHome());

		// The page receives the MIB service's two-factor setting as a string under passcode_check.
		dto.put("passcode_check", secuthrumibservice.getTwoFactorAuthenticationStr());

		// Passcode 화면 기본값
		setViewName("passcode");
		// scard에서 요청이 올 경우
		if ("ScardAaProvider".equals(currentProvider.getName())) {
			// 콜리전 처리
			boolean isRegistered = false;
			// A CustomProviderException thrown by the check counts as registered. Any other
			// AuthenticationException leaves isRegistered false, so the user is looked up in the
			// database next.
			try {
				isRegistered = customAaLoginManager.scardIsRegistered(loginType,
						j_code);
			} catch (AuthenticationException e) {
				if ((Object) e instanceof CustomProviderException) {
					isRegistered = true;
				}
			}

			// When the user is registered, the view stays "passcode", and domain and userId are
			// not read from the database.
			if(!isRegistered) {
				SecuThruRow row = secuThruDB.select(loginType, j_code);
				if (row == null) {
					// 미등록 신규 사용자
					setViewName(viewName);
				} else {
					// row.getDOMAIN() 정보를 얻어 오기 위해서 한번은 해야한다.
					domain = row.getDOMAIN();
					// From here the row's domain replaces the computed one, both in the map and
					// for the tab list built below.
					dto.put("domain", row.getDOMAIN());
					dto.put("userId", row.getUSER_ID());

					String passcode = row.getPASSCODE();

					// A null or empty stored passcode sends the user to registerPasscode; msg_code
					// is set to proc_code again.
					if (passcode != null && !"".equals(passcode)) {
						setViewName("passcode");
					} else {
						dto.put("msg_code", proc_code);
						setViewName("registerPasscode");
					}
				}
			}
        }else if("SamsungCloudAaProvider".equals(currentProvider.getName())){
            // For this provider no registration check or database lookup happens. The passcode
            // view is shown with the computed domain.
            setViewName("passcode");
        } else {
			// This does the same lookup and view choice as the first provider branch, but runs
			// directly for every other provider name.
			SecuThruRow row = secuThruDB.select(loginType, j_code);
			if (row == null) {
				// 미등록 신규 사용자
				setViewName(viewName);
			} else {
				// row.getDOMAIN() 정보를 얻어 오기 위해서 한번은 해야한다.
				domain = row.getDOMAIN();
				dto.put("domain", row.getDOMAIN());
				dto.put("userId", row.getUSER_ID());

				String passcode = row.getPASSCODE();

				if (passcode != null && !"".equals(passcode)) {
					setViewName("passcode");
				} else {
					dto.put("msg_code", proc_code);
					setViewName("registerPasscode");
				}
			}
		}

		// useYnNum and main come from the MIB service. They are passed with the parsed proc_code
		// and the final domain to build the ordered tab list.
		int useYnNum = secuthrumibservice.getUseLoginScreen();

		// Dynamic Tab
		List<Hashtable<String, String>> list = LoginUtil.getSortedTabList(
				Integer.parseInt(proc_code), main, useYnNum, domain);

		dto.put("LoginTabList", list);

		return dto;
	}

	/**
	 * Each setter stores one collaborator and does no null check.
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

	public void setSecuThruDB(SecuThruDB secuThruDB) {
		this.secuThruDB = secuThruDB;
	}

	public void setCustomAaLoginManager(
			CustomAaLoginManager customAaLoginManager) {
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
