/*
 * Authenticates LUI logins and registers smart cards by wrapping the SecuThru agent and AaManager,
 * turning SecuThru error codes into the exception types the login screens handle. scardLogin
 * delegates to customProviderAuthentication, which builds a domain-qualified username/password
 * token and hands it to AaManager or to the given AuthenticationManager. scardIsRegistered and
 * scardIsTwoFactor share static probe flags on PublicKey, filled lazily by checkInterfaceHistory.
 * Those flags decide whether the agent's checkRegister/checkTwoFactor calls or loginCard/loginPIN
 * are used. All three collaborators come in through setters and must be set before the methods
 * that read them run.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardPasscodeErrorException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardPasswordErrorException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardPreRegisteredException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CustomMessageException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CustomProviderCardPasscodeChangeSuccessException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CustomProviderException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.DevicePreRegisteredException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.OtherCardRegisteredException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.OtherDeviceRegisteredException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.UnexpectedSecuThruException;
import com.springsource.json.writer.JSONObject;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.message.Message;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * 
 * Wrapper class using a SECUTHRU AA capability.
 * 
 */
public class CustomAaLoginManager {

	/**
	 * Agent used for card registration, the registration and two-factor checks, the probe calls
	 * and the license check.
	 */
	private SecuThruAgent secuThruAgent;

	/**
	 * Read only by customProviderAuthentication, and only when LoginUtil reports LUI login
	 * support.
	 */
	private AaManager aaManager;

	/**
	 * Consulted only for the post-login target URL when the AaManager mode is not APPLICATION.
	 */
	private SecuThruMIBService secuthrumibservice;

	/**
     * 	customProviderAuthentication method is called to authenticate the user through the custom provider.
     * 	
     */
    public Authentication customProviderAuthentication(AuthenticationManager authmanager, String logintype, String domain, String uid, String password, String newpasscode, byte[] template) throws AuthenticationException {
    	UsernamePasswordAuthenticationToken authRequest=null;

    	if(domain.length() == 0) {
    		authRequest = new UsernamePasswordAuthenticationToken("LOCAL\\"+uid, password);
    	} else {
    		authRequest = new UsernamePasswordAuthenticationToken(domain+"\\"+uid, password);
    	}
        
    	// The details object carries the login type and the LUI marker, so the provider downstream
    	// can tell how this request was made.
    	SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String) authRequest.getPrincipal());
    	aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, logintype);
    	aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.LUI);
    	// The new passcode is attached only for the two passcode-change login types; for any other
    	// type it is dropped.
    	if("CHANGEPC".equals(logintype)||"PINCHANGEPC".equals(logintype)) {
    		aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_NEW_PASSCODE, newpasscode);
    	}
        authRequest.setDetails(aaUserDetails);
        
		Logging.printv(20000, "[CAM] customProviderAuthentication with " + authRequest);
		
    	Authentication retAuthentication;
    	try {
    		if (LoginUtil.isSupportedLoginForLUI()) {
				String targetUrl = null;
				// In APPLICATION mode targetUrl stays null; otherwise the configured default page
				// is passed so loginForLUI gets a destination.
				if (AaManager.AaMode.APPLICATION != aaManager.getAuthenticationMode()) {
					targetUrl = secuthrumibservice.getDefaultPageAfterLoginStr();
				}
				retAuthentication = aaManager.loginForLUI(authRequest, targetUrl);
	    	} else {
		        retAuthentication = authmanager.authenticate(authRequest);
	    	}
    	} catch(AuthenticationException e) {
    		Logging.printv(40000, "[CAM] customProviderAuthentication fail with " + e.getMessage());
    		throw e;
    	}
    	
        Logging.printv(20000, "customProviderAuthentication success with " + retAuthentication);
        
        return retAuthentication;

    }

    /**
     * 	scardRegisterCard method is called to register card information to DB.
     * 
     * @throws AuthenticationException
     */
    public void scardRegisterCard(String filter, String code, String username, String password, String cardpasscode) throws AuthenticationException {
		Logging.printv(20000, "[CAM] scardRegisterCard with "
				+ CommonUtil.obfuscateEncrypt(code) + ","
				+ CommonUtil.obfuscateEncrypt(username));

		// A null or empty card passcode is replaced by "0000" before it is sent to the agent.
		if(cardpasscode == null || "".equals(cardpasscode)){
			cardpasscode = "0000";
		}
    	JSONObject json = secuThruAgent.registerCard(code, username, password, cardpasscode);

    	// Only a ReturnCode of exactly "Fail" raises an error; any other value returns normally,
    	// and a null reply raises CustomProviderException.
    	if(json != null) {
    		String returncode = (String) json.get("ReturnCode");
    		String failReason = "";
    		if(json.has("Reason")) {
    			failReason = (String) json.get("Reason");
    		}
    		if("Fail".equals(returncode)) {
    			Logging.printv(40000, "[CAM] scardRegisterCard fail with "+failReason);
    			// ACS_210 and ACS_510 are mapped by filter: "cardregister" gives the card
    			// exceptions and "didregister" the device ones. With any other filter no exception
    			// is thrown and the method returns normally.
    			if("ACS_210".equals(failReason)) {
    				if("cardregister".equals(filter)){
    					throw new OtherCardRegisteredException(Message.getMessage("secuThruLoginMessageHandler", "d_otherCardRegister"));
    				} else if("didregister".equals(filter)) {
    					throw new OtherDeviceRegisteredException(Message.getMessage("secuThruLoginMessageHandler", "d_otherDeviceRegister"));
    				}
    			} else if("ACS_510".equals(failReason)) {
    				if("cardregister".equals(filter)){
	    				throw new CardPreRegisteredException(Message.getMessage("secuThruLoginMessageHandler", "d_alreadyregisteredNoti"));
	    			} else if("didregister".equals(filter)) {
	    				throw new DevicePreRegisteredException(Message.getMessage("secuThruLoginMessageHandler", "d_alreadyregisteredDeviceNoti"));
	    			}
    			} else if("AGS_110".equals(failReason)) {
    				throw new UsernameNotFoundException("User ID not found");
    			} else if("AGS_120".equals(failReason)) {
    				throw new CardPasswordErrorException("Password Error");
    			} else {
    				throw new CustomProviderException(failReason);
    			}
    		}
    	} else {
    		throw new CustomProviderException("Unexpected error ");
    	}
    }

    /**
     * 	scardLogin method is called to login to application.
     * 	
     * @throws AuthenticationException
     */
    public Authentication scardLogin(AuthenticationManager authmanager, String logintype, String domain, String username, String password, String newpasscode, byte[] template) throws AuthenticationException {
    	// Logs at level 30000 rather than the 20000 used by customProviderAuthentication, then
    	// maps the failure codes of a SecuThruAuthenticationException to screen-specific
    	// exceptions.
    	Authentication auth=null;
		Logging.printv(30000, "[CAM] scardLogin with " + domain
				+ "," + CommonUtil.obfuscateEncrypt(username));
    	try {
    		auth = customProviderAuthentication(authmanager, logintype, domain, username, password, newpasscode, template);
    	} catch(AuthenticationException e) {
    		Logging.printv(40000, "[CAM] scardLogin fail with " + e.getMessage());
    		if(e instanceof SecuThruAuthenticationException) {
    			String errorCode = ((SecuThruAuthenticationException) e).getErrorCode();
    			
				Logging.printv(40000, "[CAM] scardLogin errorCode : " + errorCode);
    			
    			// For example ACS_310 becomes CardPasscodeErrorException("Passcode"), while
    			// AGS_130 yields the same type with "InvalidPasscode_EnterAgain", so the screen
    			// tells them apart by message.
    			if("ACS_110".equals(errorCode)) {
    				throw new CustomMessageException("MSG_001");
    			} else if("ACS_310".equals(errorCode)) {
    				throw new CardPasscodeErrorException("Passcode");
    			} else if("AGS_110".equals(errorCode)) {
    				throw new UsernameNotFoundException("User ID not found");
    			} else if("AGS_120".equals(errorCode)) {
    				throw new BadCredentialsException("Password Error");
    			} else if("AGS_130".equals(errorCode)) {
    				throw new CardPasscodeErrorException("InvalidPasscode_EnterAgain");
    			} else if("SYS_777".equals(errorCode)) {
    				throw new CustomProviderCardPasscodeChangeSuccessException(e.getMessage());
    			} else {
    				throw new CustomProviderException(errorCode);
    			}
    		} else {
    			throw e;
    		}
    	}
    	Logging.printv(30000, "[CAM] scardLogin success with " + auth);
    	
    	return auth;
    }

	/** 
	 * scardIsRegistered method is called to check the registration when the screen handler load again if the user select card or pin load screen.
	 * @throws AuthenticationException
	 */
	public boolean scardIsRegistered(LoginScreenType loginType, String code) throws AuthenticationException {
		
		// A flag at 0 means its probe has not yet settled, so both probes run again; values 1 and
		// 2 are kept across calls because the flags are static.
		if (PublicKey.interface_history_1 == 0 || PublicKey.interface_history_2 == 0) {
			checkInterfaceHistory();
		}
    	JSONObject returned = null;
    	try {
    		// 2: the server supports checkRegister
    		if (PublicKey.interface_history_1 == 2) {
        		// With flag value 2 the agent's checkRegister is used; otherwise CARD and PIN fall
        		// back to loginCard/loginPIN, and IDPW leaves returned null so the method returns
        		// false.
        		returned = secuThruAgent.checkRegister(transLoginType(loginType), code);
        	} else if (loginType == LoginScreenType.CARD) { // login
        		returned = secuThruAgent.loginCard(code);
        	} else if (loginType == LoginScreenType.PIN) {
        		returned = secuThruAgent.loginPIN(code);
        	}
    	} catch (Exception sae) {
    		if (sae instanceof SecuThruAuthenticationException) {
				String errorCode = ((SecuThruAuthenticationException) sae)
						.getErrorCode();
				Logging.printv(40000, "scardLogin errorCode : "
						+ errorCode);
				throw new CustomProviderException(errorCode);
			}
    		throw new UnexpectedSecuThruException("Unexpected Error:" + sae.getMessage());
    	}
    	
    	// A reply without "ReturnCode" counts as not registered. A "Fail" with reason ACS_310
    	// counts as registered, and any non-Fail code also returns true.
    	if(returned != null) {
			String returnCode = null;
			if (!returned.has("ReturnCode")) {
				return false;
			}

			returnCode = returned.getString("ReturnCode");
			if ("Fail".equals(returnCode)) {
				if ("ACS_310".equals(returned.getString("Reason"))) {
					return true;
				} else if("E0550A0103".equals(returned.getString("Reason"))){
					throw new CustomProviderException("E0550A0103");
				} else {
					return false;
				}
			} else {
				return true;
			}
    	} else {
    		return false;
    	}
    }

	/**
	 * Maps the screen enum to the agent's enum one to one; any other value yields null.
	 */
	private SecuThruAaUserDetails.LoginType transLoginType(LoginScreenType lst) {
		SecuThruAaUserDetails.LoginType lt = null;
		
		if (lst == LoginScreenType.CARD) {
			lt = SecuThruAaUserDetails.LoginType.CARD;
		} else if (lst == LoginScreenType.IDPW) {
			lt = SecuThruAaUserDetails.LoginType.IDPW;
		} else if (lst == LoginScreenType.PIN) {
			lt = SecuThruAaUserDetails.LoginType.PIN;
		}
		
		return lt;
	}

	/**
	 * Probes the agent with a fixed CARD request and code "test" to learn whether checkRegister
	 * and checkTwoFactor are available, storing the outcome in the static PublicKey flags. A probe
	 * already at 1 or 2 can be overwritten here, because both probes always run.
	 */
	private void checkInterfaceHistory() {
		Logging.printv(30000, "checkInterfaceHistory interface_history_1: "
		+ PublicKey.interface_history_1);
		Logging.printv(30000, "checkInterfaceHistory interface_history_2: "
				+ PublicKey.interface_history_2);
			
			try {
				secuThruAgent.checkRegister(SecuThruAaUserDetails.LoginType.CARD, "test");
			} catch (AuthenticationException ex) {
				if (ex instanceof SecuThruAuthenticationException) {
					String errorCode = ((SecuThruAuthenticationException) ex)
							.getErrorCode();
					Logging.printv(40000,
							"checkInterfaceHistory checkRegister errorCode : "
									+ errorCode);
					// SYS_404 sets the flag to 1, which makes the check methods use
					// loginCard/loginPIN. SYS_999, any other SecuThru code and any
					// non-authentication exception set 3, which is reset to 0 below so the next
					// check probes again.
					if ("SYS_404".equals(errorCode)) {
						PublicKey.interface_history_1 = 1;
					} else if ("SYS_999".equals(errorCode)) {
						Logging.printv(30000,
								"checkInterfaceHistory checkRegister connection fail!");
						PublicKey.interface_history_1 = 3;
					} else {
						Logging.printv(30000,
								"checkInterfaceHistory checkRegister errorCode(not 404, 999): "
										+ errorCode);
						PublicKey.interface_history_1 = 3;
					}
				}
			} catch (Exception e) {
				Logging.printv(30000,
						"checkInterfaceHistory checkRegister unexpected exception! retry");
				PublicKey.interface_history_1 = 3;
			}
			
			try {
				// Mirrors the checkRegister probe for checkTwoFactor, writing interface_history_2
				// with the same 1/3 rules.
				secuThruAgent.checkTwoFactor(SecuThruAaUserDetails.LoginType.CARD, "test");
			} catch (AuthenticationException ex) {
				if (ex instanceof SecuThruAuthenticationException) {
					String errorCode = ((SecuThruAuthenticationException) ex)
							.getErrorCode();
					Logging.printv(40000,
							"checkInterfaceHistory checkTwoFactor errorCode : "
									+ errorCode);
					if ("SYS_404".equals(errorCode)) {
						PublicKey.interface_history_2 = 1;
					} else if ("SYS_999".equals(errorCode)) {
						Logging.printv(30000,
								"checkInterfaceHistory checkTwoFactor connection fail!");
						PublicKey.interface_history_2 = 3;
					} else {
						Logging.printv(30000,
								"checkInterfaceHistory checkTwoFactor errorCode(not 404, 999): "
										+ errorCode);
						PublicKey.interface_history_2 = 3;
					}
				}
			} catch (Exception e) {
				Logging.printv(30000,
						"checkInterfaceHistory checkTwoFactor unexpected exception! retry");
				PublicKey.interface_history_2 = 3;
			}

			// 0 -> 2: supported; 3 -> 0: retry on next check
			if (PublicKey.interface_history_1 == 0) {
				PublicKey.interface_history_1 = 2;
			} else if (PublicKey.interface_history_1 == 3) {
				PublicKey.interface_history_1 = 0;
			}
			if (PublicKey.interface_history_2 == 0) {
				PublicKey.interface_history_2 = 2;
			} else if (PublicKey.interface_history_2 == 3) {
				PublicKey.interface_history_2 = 0;
			}

			Logging.printv(30000,
					"checkInterfaceHistory checkRegister : " + PublicKey.interface_history_1);
			Logging.printv(30000,
					"checkInterfaceHistory checkTwoFactor: " + PublicKey.interface_history_2);
	}

	/** 
	 * scardIsTwoFactor method is called to check that the server uses twofactor.
	 */
	public boolean scardIsTwoFactor(LoginScreenType loginType, String code)  {
    	
		// Same lazy probe as scardIsRegistered; here the second flag selects checkTwoFactor.
		if (PublicKey.interface_history_1 == 0 || PublicKey.interface_history_2 == 0) {
			checkInterfaceHistory();
		}
		JSONObject returned = null;
    	try {
    		// 2: the server supports checkTwoFactor
    		if (PublicKey.interface_history_2 == 2) {
        		returned = secuThruAgent.checkTwoFactor(transLoginType(loginType), code);
        	} else if (loginType == LoginScreenType.CARD) { // login
        		returned = secuThruAgent.loginCard(code);
        	} else if (loginType == LoginScreenType.PIN) {
        		returned = secuThruAgent.loginPIN(code);
        	} else {
        		// This throw is caught by the catch below and rethrown as
        		// UnexpectedSecuThruException; for IDPW without checkTwoFactor support the caller
        		// sees only "Unexpected Error:".
        		throw new UnexpectedSecuThruException("Unexpected Error: not supported two factor mode!");
        	}
    	} catch (Exception sae) {
    		String errorCode = "";
    		if (sae instanceof SecuThruAuthenticationException) {
				errorCode = ((SecuThruAuthenticationException) sae)
						.getErrorCode();
			}
    		throw new UnexpectedSecuThruException("Unexpected Error:" + errorCode);
    	}
    	
    	if(returned != null) {
    		Logging.printv(30000, " LUI scardIsTwoFactor returned   : " + returned);
			String returnCode = null;
			if (!returned.has("ReturnCode")) {
				return false;
			}
			returnCode = returned.getString("ReturnCode");
			Logging.printv(30000, "scardIsTwoFactor returnCode : "
					+ returnCode);
			// Unlike scardIsRegistered, "Reason" is tested with has() first, so a Fail without a
			// reason returns false. ACS_310 returns true, and any non-Fail code means two-factor
			// is in use.
			if ("Fail".equals(returnCode)) {
				if (returned.has("Reason")
						&& "ACS_310".equals(returned.getString("Reason"))) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
    	} else {
    		return false;
    	}
    }

    public void setSecuThruAgent(SecuThruAgent secuThruAgent) {
        this.secuThruAgent = secuThruAgent;
    }

    /** 
     * checkLicense method is called to check that SecuThruAgent is valid.
     */
    public void checkLicense() {
        // Delegates straight to the agent; setSecuThruAgent must have been called first.
        this.secuThruAgent.checkLicense();
    }

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}
}
