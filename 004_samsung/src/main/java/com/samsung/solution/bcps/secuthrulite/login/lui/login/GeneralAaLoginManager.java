/*
 * Authenticates a user through the AA framework for the login UI, building the same
 * domain-qualified token and SecuThruAaUserDetails as the card path. It also records the real
 * login type and any non-null new passcode. generalProviderAuthentication either lets AaManager
 * log in directly or hands the token to the given AuthenticationManager, then maps failures to
 * login-screen exceptions; login wraps it with logging only. AaManager and SecuThruMIBService are
 * injected through setters and are read only on the LUI path.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardIdNotFoundException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardPasscodeErrorException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.ConnectionFailException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CustomProviderException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.InvalidFilterException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.PinNotFoundException;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.LockedException;
import org.springframework.security.providers.ProviderNotFoundException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * 
 * Class using a AA capability.
 * 
 */
public class GeneralAaLoginManager {
	/**
	 * Supplies the authentication mode and performs the LUI login when that is supported.
	 */
	private AaManager aaManager;
	private SecuThruMIBService secuthrumibservice;

	/** 
	 * generalProviderAuthentication method is called to authenticate the user through the AA framework.
	 * 
	 * @param authmanager
	 * @param logintype
	 * @param reallogintype
	 * @param domain
	 * @param uid
	 * @param password
	 * @param newpasscode
	 * @return
	 * @throws AuthenticationException
	 */
	public Authentication generalProviderAuthentication(AuthenticationManager authmanager, String logintype, String reallogintype  ,String domain, String uid, String password, String newpasscode) throws AuthenticationException {
    	UsernamePasswordAuthenticationToken authRequest = null;
    	
    	// An empty domain becomes LOCAL; for example, uid "abc" gives the principal "LOCAL\abc".
    	if(domain.length() == 0) {
    		authRequest = new UsernamePasswordAuthenticationToken("LOCAL\\"+uid, password);
    	} else {
    		authRequest = new UsernamePasswordAuthenticationToken(domain+"\\"+uid, password);
    	}
    	
    	SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails(
    			(String) authRequest.getPrincipal());
    	aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, logintype);
    	aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.LUI);
    	aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_REAL_LOGINTYPE, reallogintype);
		// Any non-null new passcode is forwarded whatever the login type, unlike the card path,
		// which limits it to passcode-change types.
		if (newpasscode != null) {
			aaUserDetails.putProperty(
					SecuThruAaUserDetails.KEY_NEW_PASSCODE,
					newpasscode);
		}
		authRequest.setDetails(aaUserDetails);
        
    	Authentication retAuthentication;
    	try {
    		if (LoginUtil.isSupportedLoginForLUI()) {
				String targetUrl = null;
				if (AaManager.AaMode.APPLICATION != aaManager.getAuthenticationMode()) {
					targetUrl = secuthrumibservice.getDefaultPageAfterLoginStr();
				}
				retAuthentication = aaManager.loginForLUI(authRequest, targetUrl);
	    	} else {
		        retAuthentication = authmanager.authenticate(authRequest);
	    	}
    	} catch(AuthenticationException e) {
    		e.printStackTrace();
			Logging.printv(40000, "[GAM] generalProviderAuthentication fail with " + e.getMessage());
			// ProviderNotFoundException, raised by Spring Security when no provider accepts the
			// token, is reported as SEC_001.
			if (e instanceof ProviderNotFoundException) {
				throw new CustomProviderException("SEC_001");
			} else if(e instanceof SecuThruAuthenticationException) {
    			String errorCode = ((SecuThruAuthenticationException) e).getErrorCode();
    			Logging.printv(30000, "[GAM] scardLogin errorCode : " + errorCode);
    			// For ACS_110 the exception depends on logintype compared with the enum names:
    			// CARD gives CardIdNotFoundException, PIN gives PinNotFoundException, and anything
    			// else gives SEC_001. Other known SecuThru codes map one-to-one, and unknown codes
    			// rethrow the original exception.
    			if("ACS_110".equals(errorCode)) {
    				if (SecuThruAaUserDetails.LoginType.CARD.name().equals(logintype)) {
						throw new CardIdNotFoundException("Card ID not found");
					} else if (SecuThruAaUserDetails.LoginType.PIN.name().equals(logintype)) {
						throw new PinNotFoundException("PIN not found", e);
					} else {
						throw new CustomProviderException("SEC_001");
					}
    			} else if("ACS_310".equals(errorCode)) {
    				throw new CardPasscodeErrorException("Passcode");
				} else if("SYS_999".equals(errorCode)) {
					throw new ConnectionFailException("Connection Fail", e);
				} else if("SYS_998".equals(errorCode)) {
					throw new InvalidFilterException("Invalid Filter", e);
				} else if("SYS_990".equals(errorCode)) {
					throw new CustomProviderException("SEC_002");
    			} else {
    				throw e;
    			}
    		} else if(e instanceof LockedException) {
    			throw new CardPasscodeErrorException("Passcode");
    		} else {
    			throw e;
    		}
    	}
    	
        Logging.printv(20000, "[GAM] generalProviderAuthentication success with " + retAuthentication);
        
        return retAuthentication;

    }

	/**
	 * login method is called to login to application.
	 * 
	 * @param authmanager
	 * @param logintype
	 * @param reallogintype
	 * @param domain
	 * @param username
	 * @param password
	 * @param newpasscode
	 * @return
	 * @throws AuthenticationException
	 */
	public Authentication login(AuthenticationManager authmanager, String logintype, String reallogintype, String domain, String username, String password, String newpasscode) throws AuthenticationException {
    	Authentication auth=null;
    	Logging.printv(30000, "[GAM] login with " + domain
				+ "," + CommonUtil.obfuscateEncrypt(username));
    	try {
    		// Adds logging and a stack trace but rethrows the same exception, so callers see the
    		// types mapped by generalProviderAuthentication.
    		auth = generalProviderAuthentication(authmanager, logintype, reallogintype, domain, username, password, newpasscode);
    	} catch(AuthenticationException e) {
			Logging.printv(40000, "[GAM] login fail with " + e.getMessage());
			e.printStackTrace();
    		throw e;
    	}
    	Logging.printv(20000, "[GAM] login success with " + auth);
    	
    	return auth;
    }

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}
	
	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}
}
