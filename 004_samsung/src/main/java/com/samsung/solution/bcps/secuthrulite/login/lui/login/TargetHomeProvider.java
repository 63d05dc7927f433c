package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

/**
 * Login 성공 후 TARGET HOME URL 을 결정<br>
 * global mib에 설정된 값에 따라 redirect 경로를 변경함
 */
public class TargetHomeProvider {

	private AaManager aaManager;
	private SecuThruMIBService secuthrumibservice;
	private PortalRegister portalRegister;
	
	/**
	 * The order is: the MIB page, then the default window, then a fallback. A MIB value that is
	 * blank or "-1" counts as unset.
	 */
	public String getTargetHome() {
		//redirect target url
		String targeturl = "";
		
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		
		if (currentProvider != null) {
			// get the MIB value
			targeturl = secuthrumibservice.getDefaultPageAfterLoginPageUrl();
			// If MIB value is nothing , set as default window
			if(targeturl == null || "".equals(targeturl.trim()) || "-1".equals(targeturl))
			{
				targeturl = portalRegister.getDefaultWindow();
			}
		}
		// This also covers the case of no current provider, where the MIB is never read.
		if(targeturl == null || "".equals(targeturl.trim()) || "-1".equals(targeturl))
		{
			targeturl = portalRegister.getDefaultWindow();
			if(targeturl == null || "".equals(targeturl.trim()) || "-1".equals(targeturl)) {
				if("superui".equals(PublicKey.modeltype)) {
					targeturl = "APP://HOME";
				} else{
					targeturl = portalRegister.getHome();
				}
			}
		}
		
		return targeturl;
	}

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}

	public void setPortalRegister(PortalRegister portalRegister) {
		this.portalRegister = portalRegister;
	}
	
	
}
