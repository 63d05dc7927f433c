/*
 * Handles logout requests and chooses what the page gets back. In the superui model it only fires
 * the "goLogoutForSuperUI" event and returns an empty map. Otherwise a type of "logoutForJs" reads
 * the default window from "XOA_deviceSetup" and branches on sub. CardLogout closes the popup,
 * valueContainerInit resets value containers unless the AA mode is NONE, and any other sub reports
 * "mode;Y/N" to "updateStateForAaMode", then clears the view name. Any other type value opens the
 * authentication main page. Without a type key nothing happens and the view name is left as it
 * was.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.samsung.solution.bcps.secuthrulite.login.lui.login.PublicKey;
import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainerManager;
import net.obsalio.ui.local.definition.eventmanager.EventManager;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;

	public class LogoutController extends PageDisplayController{
	
		
	private AaManager aaManager;
	private AuthenticationSettings authenticationSettings;
    private EventManager eventMgr;
    private Configuration configurationXOA;			// "/conf/configuration"에 설정된 값들을 조회하기 위한 import

		/**
		 * Used only in the CardLogout branch; every other event goes through
		 * eventMgr.getEventProcessor().
		 */
		private EventProcessor eventProcessor;
		public void setEventProcessor(EventProcessor eventProcessor)
		{
			this.eventProcessor = eventProcessor;
		}
		
		@Override
		protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand)
		{
			// Returned on every path; in the superui path and with no type key it stays empty.
			HashMap<Object, Object> dto = new HashMap<Object, Object>();

			if("superui".equals(PublicKey.modeltype)){
				eventMgr.getEventProcessor().processEvent("card_logout","goLogoutForSuperUI","300");
			}else{
				Logging.printv(10000," [LogoutController]: ...... Enter ");
				if (jsonCommand.has("type"))
				{
					// javascript 에서 호출 일때
					if ("logoutForJs".equals(jsonCommand.get("type")))
					{
						String defaultWindow = "";

						//객체 로딩  +defualtWindow 가져오기.
						BundleConfiguration bundleConfDeviceSetup = configurationXOA.getBundleConfiguration("XOA_deviceSetup");

								// A missing bundle leaves defaultWindow as an empty string, so the
								// map always gets that key in this branch.
								if (bundleConfDeviceSetup != null)
								{
						defaultWindow = bundleConfDeviceSetup.get("defualtWindowValue");// 필드명으로 세팅된 값들을 조회
					}

					dto.put("defaultWindow", defaultWindow);

					if(jsonCommand.has("sub") && "CardLogout".equals((String)jsonCommand.get("sub"))){
						Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
						String isAuthentication = "Y";//로그인유저가 남아있는지 아닌지

						if(authentication instanceof AnonymousAuthenticationToken){
							isAuthentication = "N";
						}

						// The popup close is always sent with "Y", whatever the authentication
						// check above found.
						eventProcessor.processEvent("card_logout","closePopupForButton","Y");



					}
					else if(jsonCommand.has("sub") && "valueContainerInit".equals((String)jsonCommand.get("sub"))){
						//AA_NONE 에서 LOGOUT이 안됨.
						AaManager.AaMode aamode = aaManager.getAuthenticationMode();
						Logging.printv(20000," [CardLogoutController]:AaMode.NONE.equals(aamode)========== %s",AaManager.AaMode.NONE.equals(aamode));
						// In AA mode NONE logout does not work, so the value containers are reset
						// only for other modes.
						if(!AaManager.AaMode.NONE.equals(aamode))
						{
							ValueContainerManager.setAllInitMode(0);
						}
					}
					else
					{
						String aaModeForLogouJs=this.authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());

						// The new map discards the defaultWindow entry put above, so this branch
						// returns only aaMode.
						dto = new HashMap<Object, Object>();
						dto.put("aaMode", aaModeForLogouJs);
						Logging.printv(10000," [LogoutController]: logoutForJs sub== aaModeForLogouJs=========== %s",aaModeForLogouJs);

						Authentication authentication = SecurityContextHolder.getContext().getAuthentication();

						String isAuthentication = "Y";//로그인유저가 남아있는지 아닌지
						// Only an anonymous token gives "N"; a null authentication keeps "Y"
						// because instanceof is false for null.
						if(authentication instanceof AnonymousAuthenticationToken){
							isAuthentication = "N";
						}

						// For a mode value M and an anonymous user this produces "M;N".
						String resultStr = aaModeForLogouJs + ";" + isAuthentication;

						Logging.printv(10000," [LogoutController]: logoutForJs sub== resultStr=========== %s",resultStr);

						eventMgr.getEventProcessor().processEvent("logout", "updateStateForAaMode", resultStr);
					}

					// 화면 오픈 X.
					setViewName(null);

				}
				else
				{
					// 로그아웃 처리만 하고 사용자에게 페이지를 오픈
					setViewName("DeviceSetupLUI/authentication/authenticationMain");
				}
			}
			}


			// The view name set above decides the outcome: null means no page opens, and the
			// authentication main page opens for non-JavaScript calls.
			return dto;
		}

		// DI Provider
		public void setAaManager(AaManager aaManager)
		{
			this.aaManager = aaManager;
		}

		public void setEventMgr(EventManager eventMgr)
		{
			this.eventMgr = eventMgr;
		}

		public void setConfigurationXOA(Configuration configurationXOA)
		{
			this.configurationXOA = configurationXOA;
		}

		public void setAuthenticationSettings(AuthenticationSettings authenticationSettings)
		{
			this.authenticationSettings = authenticationSettings;
		}

	}
