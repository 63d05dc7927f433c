/*
 * Acts as the login entry point: it redirects to the card, ID/password or PIN login page,
 * according to the main login screen setting. init sets the UI message locale from the "language"
 * value of the "XOA_GeneralSetupLUI" bundle and needs configurationXOA injected first.
 * handleRequest may replace the chosen page with a DID passcode page when a stored BLE JSON object
 * exists and the request has no bleCheck parameter. When bleCheck is present, the stored object is
 * cleared instead. prepareContentsData returns null.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.message.Message;

import org.springframework.web.servlet.ModelAndView;

	public class LoginController extends PageDisplayController
	{
		private Configuration configurationXOA;			// "/conf/configuration"에 설정된 값들을 조회하기 위한 import
		private SecuThruMIBService secuthrumibservice;

		/**
		 * Reads configurationXOA, so it must run after setConfigurationXOA; any other non-null
		 * value such as "ko" is passed to changeLocale unchanged.
		 */
		public void init() {
			BundleConfiguration bundleConf = configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI");

			String language = bundleConf.get("language");

			// Checking null first avoids a NullPointerException from equalsIgnoreCase when the
			// bundle has no language entry.
			if(language == null ||language.equalsIgnoreCase("English")){
				language = "en";
			}

			// language 설정
			Message.changeLocale(language);

		}

		public void destroy()
		{
			/*
			 * 사용하지 않는 함수지만 오버라이드 해야함.
			 */
		}



		public ModelAndView handleRequest(HttpServletRequest arg0,HttpServletResponse arg1) throws Exception {

			Logging.printv(30000,"[SecureLoginManager] LoginController Start!");

		  String bleCheck = arg0.getParameter("bleCheck");
			int loginScreenType = 0;

			String defaultLoginUrl="";

			//관리자설정에 의해 카드, ID, PIN별.
			loginScreenType = secuthrumibservice.getMainLoginScreen();

			// Any key that matches none of CARD, IDPW or PIN falls back to the card login page,
			// the same as CARD.
			if (loginScreenType == LoginScreenType.CARD.getKey()) {
				defaultLoginUrl="cardlogin.xoa";
			}else if (loginScreenType == LoginScreenType.IDPW.getKey()){
				defaultLoginUrl="idpwlogin.xoa";
			}else if (loginScreenType == LoginScreenType.PIN.getKey()) {
				defaultLoginUrl="pinlogin.xoa";
			}else{
				defaultLoginUrl="cardlogin.xoa";
			}

			// A missing bleCheck lets a stored BLE object override the screen choice. Any bleCheck
			// value, even an empty one, clears the stored object and keeps the page chosen above.
			if (bleCheck == null) {
			  if(CommonUtil.getBleJsonObj() != null){
			    JSONObject jobj = CommonUtil.getBleJsonObj();
          String j_code = (String)jobj.get("DID");
          // The DID value from the stored object becomes j_code, and proc_code and ontabid are
          // fixed at 6 for this route.
          defaultLoginUrl = "didpasscode.xoa?context_passcode=/aa_card&target=APP://HOME&ontabid=6&proc_code=6&j_code="+j_code;
			  }
      } else {
        CommonUtil.setBleJsonObj(null);
      }

			Logging.printv(30000,"[SecureLoginManager] LoginController End!");
			// The "redirect:" prefix makes Spring MVC send a client redirect to the chosen page
			// instead of rendering a view.
			return new ModelAndView("redirect:"+defaultLoginUrl);
		}

		@Override
		protected final HashMap<Object, Object> prepareContentsData(JSONObject jsoncommand)
		{
                    // No page data is produced here because handleRequest only redirects.
                    return null;
		}

		//// 프로바이더 메소드 시작 ////
		// DI setter
		public void setConfigurationXOA(Configuration configurationXOA)
		{
			this.configurationXOA = configurationXOA;
		}
		public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
			this.secuthrumibservice = secuthrumibservice;
		}
		//// 프로바이더 메소드 끝 ////
	}
