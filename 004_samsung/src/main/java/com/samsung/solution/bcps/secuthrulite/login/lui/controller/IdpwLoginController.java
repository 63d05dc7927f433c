/*
 * Builds the data map that the ID/password login page is rendered from, using the incoming JSON
 * command and the injected collaborators. It copies proc_code and j_code from the command, adds
 * the current time and the zone offset, and adds the time and date formats from the
 * XOA_GeneralSetupLUI bundle. It also adds the authentication mode and type, the two-factor
 * setting, the target home, the portal window and home, and a sorted login tab list. The domain is
 * chosen in three steps: a value from LoginUtil based on the current provider's name, then the
 * first domain from aaManager, then possibly the first domain that is not LOCAL. The setters must
 * all run before prepareContentsData, which uses every collaborator without checking for null.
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
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

public class IdpwLoginController extends PageDisplayController {

	private Configuration configurationXOA;			// "/conf/configuration"에 설정된 값들을 조회하기 위한 import

	private  AuthenticationSettings authenticationSettings = null;
	private  AaManager aaManager = null;

	private SecuThruMIBService secuthrumibservice;

	private TargetHomeProvider targetHomeProvider;
	private PortalRegister portalRegister;

	@Override
	protected final HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {


		Logging.printv(10000, "[IdpwLoginController] prepareContentsData enter");

		String proc_code = "";
		if(jsonCommand.has("proc_code")) {
			// proc_code stays "" when the key is absent; when it is present, the value is cast to
			// String and passed through LoginUtil.nullToZero.
			proc_code = LoginUtil.nullToZero((String)jsonCommand.get("proc_code"));
		}

		HashMap<Object, Object> dto = new HashMap<Object, Object>();

		// j_code is put in the map only when the command has it, so the page gets no j_code key
		// otherwise.
		if(jsonCommand.has("j_code")) {
			String j_code = LoginUtil.nullToZero((String)jsonCommand.get("j_code"));
			dto.put("j_code", j_code);
		}

		AaProvider currentProvider = aaManager.getCurrentAaProvider();	// aa_config 에서 "selected" 인것을 get 하여 currentProvider 에 대입
		String cp = currentProvider.getName(); 							// currentProvider option 타입에 따라 get 하여 String name 변수에 할당
		// This provider-based domain survives only when aaManager reports no domains and the
		// non-LOCAL search below finds none.
		String domain = LoginUtil.getDomain(cp);

		Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();

        dto.put("time",  cal.getTimeInMillis()+"");
        // Offset at the current time, including daylight saving, so the page gets local time; for example, UTC+9
        // gives "32400000".
        dto.put("timezone",  timeZone.getOffset(cal.getTimeInMillis())+""); //GMT_time_value = GMT + timezone

        BundleConfiguration bundleConf = configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI");

        dto.put("timeFormat", bundleConf.get("timeFormat"));
        dto.put("dateFormat", bundleConf.get("dateFormat"));

		String aaMode = this.authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());
		String authType = this.authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_TYPE.getValue());
		//authtype preauth(preauthentication card id)

		String uiMode = "";
		// Outside the "superui" model type, uiMode stays "", and that empty value is what
		// getFirstDomain receives.
		if("superui".equals(PublicKey.modeltype)){

			UIModeGetter ugt = new UIModeGetter();
			uiMode = ugt.getUIMode(this.authenticationSettings);
		}

		String[] domains = aaManager.getDomains();

		// 도메인이 하나 이상이면 첫 번째 도메인을 사용한다.
		if(domains.length >= 1) {
			domain = domains[0];
		}

		// 필요한 경우 LOCAL 이 아닌 첫 번째 도메인을 사용한다.
		if(LoginUtil.getFirstDomain(authType, uiMode)) {
			// flag keeps the first match and ignores later ones. For example, domains
			// {"LOCAL","CORP","LAB"} gives "CORP". If every domain is LOCAL, or the array is
			// empty, domain keeps its earlier value.
			boolean flag = true;
			for(String d : domains) {
				if(flag && !"LOCAL".equals(d)) {
					domain = d;
					flag = false;
				}
			}
		}

		dto.put("passcode_check", secuthrumibservice.getTwoFactorAuthenticationStr());//2단계인증
		dto.put("aaMode", aaMode);
		dto.put("proc_code", proc_code);

		dto.put("domain", domain);

		dto.put("authType", authType);

		dto.put("target", targetHomeProvider.getTargetHome());

		dto.put("defaultWindow", portalRegister.getDefaultWindow());

		dto.put("home", portalRegister.getHome());

		int useYnNum = secuthrumibservice.getUseLoginScreen();
		int main = secuthrumibservice.getMainLoginScreen();

		//list 생성
		List<Hashtable<String, String>> list = LoginUtil.getSortedTabList(2, main, useYnNum, domain);
		dto.put("LoginTabList", list);

		Logging.printv(10000, "[IdpwLoginController] prepareContentsData leave");

		return dto;
	}

	//// DI setter /////
	public void setAuthenticationSettings(AuthenticationSettings authenticationSettings) {
		this.authenticationSettings = authenticationSettings;
	}

	/**
	 * Like the other setters, this only stores the reference without validating it. A setter that
	 * was never called shows up later as a NullPointerException in prepareContentsData, where the
	 * field is used.
	 */
	public void setConfigurationXOA(Configuration configurationXOA) {
		this.configurationXOA = configurationXOA;
	}

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public void setTargetHomeProvider(TargetHomeProvider targetHomeProvider) {
		this.targetHomeProvider = targetHomeProvider;
	}

	public void setPortalRegister(PortalRegister portalRegister) {
		this.portalRegister = portalRegister;
	}


	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {this.secuthrumibservice = secuthrumibservice;}

}
