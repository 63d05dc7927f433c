/*
 * Shows and saves the settings page for a secure-print server address, an SSL flag, a local
 * release policy and auto-logout. The view handler reads the current values from the MIB service
 * and the AaManager into the model. The apply handler first checks admin authority. It then writes
 * the request parameters to the MIB service, the agent and the AaManager, resets the logout timer,
 * and reads the values back so the page shows what was stored. Both handlers add an isSecuThruLite
 * flag, found by looking for an active OSGi bundle with a given symbolic name. The collaborators
 * are injected through setters and are used directly by the handlers.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.rui.setting.sws;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.settings.TimerControl;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class SecuThruServerSettingController implements BundleContextAware {

	/** AaManager */
	private AaManager aaManager;
	private SecuThruAgent secuThruAgent;
	private SecuThruMIBService  secuThruMibService;
	private TimerControl timeControl;
	
	/**
	 * Stays null until setBundleContext runs, and getBundleExistYN then logs and returns false.
	 */
	private BundleContext bundleContext=null;
	
	@Override
	public void setBundleContext(BundleContext bc) {
		this.bundleContext=bc;	
	}
	
	/**
	 * Returns true only when the first bundle whose symbolic name matches bundleIdx, ignoring
	 * case, is ACTIVE. A matching bundle that is only installed or resolved gives false, and the
	 * break means later bundles with the same name are never checked.
	 */
	public boolean getBundleExistYN(String bundleIdx){
		boolean isExistBundle = false;
		if(bundleContext==null){
			Logging.printv(40000, "[getBundleExistYN] bundleContext is null.");
			return isExistBundle;
		}
		
		
		Bundle[] bundleList = null;
		bundleList = bundleContext.getBundles();		
		
		for (int i = 0; i < bundleList.length; i++) {
			if(bundleIdx.equalsIgnoreCase(bundleList[i].getSymbolicName())){
				if (bundleList[i].getState() == Bundle.ACTIVE){ //32
					isExistBundle = true;
				}
				break;
			}			
		}//end of for 
		return isExistBundle;
	}
	
	/**
	 * 보안출력 서버설정 화면
	 * 
	 * @param request
	 *            - HttpServletRequest
	 * @param response
	 *            - HttpServletResponse
	 * @return ModelAndView
	 * @throws Exception
	 *             - if an exception occurs
	 */
	@RequestMapping("/secuThruServer/secuThruServerSetting.sws")
	public ModelAndView scardServerSettingView(HttpServletRequest request, HttpServletResponse response) throws Exception {

		// The view still loads every setting whatever this returns; the result is only passed to
		// the page.
		Boolean checkAuthority = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING");
		ModelAndView mav = new ModelAndView();

		String serverAddress = secuThruMibService.getExternalAuthServerStr();
		boolean isSsl = secuThruMibService.getEnableSSL();
		boolean useLocalSetting = secuThruMibService.getUseLocalSecureReleasePolicy();
		
		Logging.printv(10000, " [SecuThruServerSettingController]: serverAddress=========== %s", serverAddress);
		Logging.printv(10000, " [SecuThruServerSettingController]: isSsl=========== %b", isSsl);

		boolean isSecuThruLite = getBundleExistYN("secuthrulite.print.lui");
		Logging.printv(40000, "[SecuThruServerSettingController] isSecuThruLite : %b", isSecuThruLite);
		
		mav.addObject("isSecuThruLite", isSecuThruLite);
		
		mav.addObject("serverAddress", serverAddress);
		// The flags go to the page as the strings "true" or "false".
		mav.addObject("isSsl", String.valueOf(isSsl));
		mav.addObject("useLocalSetting", String.valueOf(useLocalSetting));
		mav.addObject("checkAuthority", checkAuthority);
		mav.addObject("autoLogoutTime", String.valueOf(aaManager.getAutoLogoutTimeSecond()));
		mav.addObject("autoLogout", String.valueOf(aaManager.getAutoLogout()));
		mav.setViewName("secuThruServerSetting/secuThruServerSetting");
		
		return mav;
	}
	
	/**
	 * 보안인쇄 서버 설정저장
	 * 
	 * @param request
	 *            - HttpServletRequest
	 * @param response
	 *            - HttpServletResponse
	 * @return ModelAndView
	 * @throws Exception
	 *             - if an exception occurs
	 */
	@RequestMapping("/secuThruServer/secuThruServerSettingApply.sws")
	public ModelAndView scardServerSettingApply(HttpServletRequest request, HttpServletResponse response) throws Exception {

		Boolean checkAuthority = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING");
		// A null result counts as no authority, so the caller gets the plain view with no
		// resultFlag and nothing is written.
		if (!Boolean.TRUE.equals(checkAuthority)) {
			return scardServerSettingView(request, response);
		}
		ModelAndView mav = new ModelAndView();

		String serverAddressTmp = request.getParameter("serverAddress");
		String isSslTmp = request.getParameter("isSsl");
		String useLocalSettingTmp = request.getParameter("useLocalSetting");
		String resultFlag = "Y";
		
		// Missing parameters default to a time of "300" and auto-logout "true". For example,
		// autoLogoutTime " 600 " is trimmed and parsed to 600, while "abc" returns the view with
		// resultFlag N before any setting is changed.
		String autoLogoutTime = request.getParameter("autoLogoutTime") == null ? "300" : request.getParameter("autoLogoutTime");
		String autoLogout = request.getParameter("autoLogout") == null ? "true" : request.getParameter("autoLogout");
		int autoLogoutSecond = 0;
		if ("true".equals(autoLogout)) {
			try {
				autoLogoutSecond = Integer.parseInt(autoLogoutTime.trim());
			} catch (NumberFormatException e) {
				ModelAndView failMav = scardServerSettingView(request, response);
				failMav.addObject("resultFlag", "N");
				return failMav;
			}
		}

		Logging.printv(20000, " [SecuThruServerSettingController]: Apply serverAddressTmp=========== %s", serverAddressTmp);
		Logging.printv(20000, " [SecuThruServerSettingController]: Apply isSslTmp=========== %s", isSslTmp);
		Logging.printv(40000, " [SecuThruServerSettingController]: Apply useLocalSettingTmp=========== %s", useLocalSettingTmp);
		
		// An absent parameter leaves the local policy unchanged. "enable" starts the MIB service
		// and writes "2", and any other value writes "1".
		if(useLocalSettingTmp!=null){
			if( "enable".equals(useLocalSettingTmp) ) {
				/*enable 활성화 , disable 비활성화*/
				secuThruMibService.mibServiceStart();
				secuThruMibService.setUseLocalSecureReleasePolicy("2");
			}else{
				secuThruMibService.setUseLocalSecureReleasePolicy("1");
			}
		}
		
		// Unlike the local policy, a missing isSsl parameter is not skipped: it falls through to
		// "1", the same as any value other than "enable".
		if( "enable".equals(isSslTmp) ) {
			/*enable 활성화 , disable 비활성화*/
			secuThruMibService.setEnableSSL("2");
		} else {
			secuThruMibService.setEnableSSL("1");
		}

		// secuThru Agent interface 호출
		try {
			// The agent is updated before the MIB. If the agent throws, the MIB keeps its old
			// address, resultFlag becomes N, and the remaining steps still run.
			secuThruAgent.setServerAddress(serverAddressTmp);
			secuThruMibService.setExternalAuthServer(serverAddressTmp);
		} catch (Exception ex) {
			resultFlag = "N";
		}
		
		// Read back after writing, so the page shows the stored values rather than the submitted
		// ones.
		String serverAddress = secuThruMibService.getExternalAuthServerStr();
		boolean isSsl = secuThruMibService.getEnableSSL();
		boolean useLocalSetting = secuThruMibService.getUseLocalSecureReleasePolicy();
		
		// 자동 로그아웃 설정.
		aaManager.setAutoLogout(Boolean.valueOf(autoLogout));
		// Boolean.valueOf ignores case but this test does not. So "TRUE" turns auto-logout on yet
		// keeps the previous time, and when auto-logout is off the parsed value, still 0, is never
		// used.
		if ("true".equals(autoLogout)) {
			aaManager.setAutoLogoutTimeSecond(autoLogoutSecond);
		}
		// Runs after the new auto-logout settings have been written.
		timeControl.resetAutoLogOutTimer();

		boolean isSecuThruLite = getBundleExistYN("secuthrulite.print.lui");
		
		Logging.printv(20000, " [SecuThruServerSettingController]: Apply serverAddress=========== %s", serverAddress);
		Logging.printv(20000, " [SecuThruServerSettingController]: Apply isSsl=========== %b", isSsl);
		Logging.printv(20000, " [SecuThruServerSettingController]: Apply resultFlag=========== %s", resultFlag);
		
		mav.addObject("isSecuThruLite", isSecuThruLite);
		mav.addObject("serverAddress", serverAddress);
		// Concatenating with an empty string gives the same "true"/"false" text as String.valueOf
		// in the view handler.
		mav.addObject("isSsl", isSsl+"");
		mav.addObject("useLocalSetting", useLocalSetting+"");
		mav.addObject("checkAuthority", checkAuthority);
		// "Y" unless the address update threw; the parse failure path returns earlier with its own
		// "N".
		mav.addObject("resultFlag", resultFlag);
		mav.addObject("autoLogoutTime", String.valueOf(aaManager.getAutoLogoutTimeSecond()));
		mav.addObject("autoLogout", String.valueOf(aaManager.getAutoLogout()));
		mav.setViewName("secuThruServerSetting/secuThruServerSetting");
		
		return mav;
	}

	public void setSecuThruAgent(SecuThruAgent secuThruAgent) {
		this.secuThruAgent = secuThruAgent;
	}

	public void setSecuThruMibService(SecuThruMIBService secuThruMibService) {
		this.secuThruMibService = secuThruMibService;
	}

	/**
	 * aaManager setter
	 * @param aaManager - {@link AaManager}
	 */
	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	/**
	 * Set timeControl.
	 *
	 * @param timeControl {@link TimerControl}
	 */
	public void setTimeControl(TimerControl timeControl) {
		this.timeControl = timeControl;
	}
}
