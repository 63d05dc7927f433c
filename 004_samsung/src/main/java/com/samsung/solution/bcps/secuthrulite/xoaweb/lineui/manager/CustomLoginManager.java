/*
 * Handles login and logout for a device's web UI. It copies the active authentication provider and
 * login settings into the static LoginInfo holder. It authenticates a user through the Spring
 * Security AuthenticationManager with a provider-specific token, registers the user on the device
 * session as a primary credential through CustomLoginMgrService, and removes that credential again
 * on logout. Stored user mappings are read from SecuThruDB by login screen type and key, and can
 * be copied in from a peer device found through UserInfoBindService. Devices are checked by
 * matching their MAC address and serial number against the BCPS device table, and provider lists
 * are cached per web-device IP in WebDeviceLoginInfo.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.manager;

import com.samsung.bcps.inter.db.BCPSDeviceDBService;
import com.samsung.bcps.inter.db.BCPSDeviceRow;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.UserInfoBindService;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.ConnectionFailException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NotMatchPasswordException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NotRegisteredCardException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NotSupportedProviderException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NullPasswordException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.UnexpectedException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.XraException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.LicenseInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.LoginInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.PasscodeRetryInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.WebDeviceLoginInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.AESUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.CustomLoginUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.service.CustomLoginMgrService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ca.aa.DriverAuthenticationToken;
import net.obsalio.ca.network.auth.NetworkAuthenticationException;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.SimpleAuthority;
import net.obsalio.ws.v1.authc.providers.AuthMode;
import net.obsalio.ws.v1.authc.providers.Providers;
import net.obsalio.ws.v1.device.HardwareElementAttribute;
import net.obsalio.ws.v1.device.systemdev.SystemDev;
import net.obsalio.ws.v1.device.systemdev.SystemDevModule;
import net.obsalio.ws.v1.device.systemdev.network.Network;
import net.obsalio.ws.v1.tokenmgt.AuthCredInfo;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.AddCredentialParams;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.RemoveCredentialParams;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.LockedException;
import org.springframework.security.providers.ProviderNotFoundException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class CustomLoginManager {
	/**
	 * Static, so one map is shared by every instance of the manager; it is created lazily in
	 * resetPasscodeRetry and keyed by passcode block.
	 */
	private static HashMap<String, PasscodeRetryInfo> passcodeUserMap = null;
	/**
	 * The collaborators below arrive through the plain getter and setter pairs and are never
	 * null-checked, so an unset one shows up as a NullPointerException, either thrown or swallowed
	 * depending on the calling method's catch block.
	 */
	private CustomLoginMgrService customLoginMgrService;
	private AuthenticationManager authenticationManager;
	private AaManager aaManager;
	private SecuThruDB secuThruDB;
	private SecuThruSPPDB secuThruSPPDB;
	private SecuThruRow secuThruRow;
	private SecuThruMIBService secuThruMIBService;
	private BCPSDeviceDBService bcpsDeviceDBService;
	private UserInfoBindService userInfoBindService;

	public CustomLoginMgrService getCustomLoginMgrService() {
		return customLoginMgrService;
	}

	public void setCustomLoginMgrService(
			CustomLoginMgrService customLoginMgrService) {
		this.customLoginMgrService = customLoginMgrService;
	}

	public AuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}

	public void setAuthenticationManager(
			AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	public AaManager getAaManager() {
		return aaManager;
	}

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public SecuThruDB getSecuThruDB() {
		return secuThruDB;
	}

	public void setSecuThruDB(SecuThruDB secuThruDB) {
		this.secuThruDB = secuThruDB;
	}

	public SecuThruSPPDB getSecuThruSPPDB() {
		return secuThruSPPDB;
	}

	public void setSecuThruSPPDB(SecuThruSPPDB secuThruSPPDB) {
		this.secuThruSPPDB = secuThruSPPDB;
	}

	public SecuThruRow getSecuThruRow() {
		return secuThruRow;
	}

	public void setSecuThruRow(SecuThruRow secuThruRow) {
		this.secuThruRow = secuThruRow;
	}

	public SecuThruMIBService getSecuThruMIBService() {
		return secuThruMIBService;
	}

	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
		this.secuThruMIBService = secuThruMIBService;
	}

	public BCPSDeviceDBService getBcpsDeviceDBService() {
		return bcpsDeviceDBService;
	}

	public void setBcpsDeviceDBService(
			BCPSDeviceDBService bcpsDeviceDBService) {
		this.bcpsDeviceDBService = bcpsDeviceDBService;
	}

	public UserInfoBindService getUserInfoBindService() {
		return userInfoBindService;
	}

	public void setUserInfoBindService(UserInfoBindService userInfoBindService) {
		this.userInfoBindService = userInfoBindService;
	}

	/**
	 * Takes a snapshot of the current provider, login UI, domain list and LDAP card and PIN
	 * settings and writes it into the static LoginInfo holder, so every later reader sees the
	 * values of the most recent call; procLoginAuth reads the card auth mode back from there.
	 */
	public void setLoginInfo() {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.setLoginInfo() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");

		AaProvider currentProvider = aaManager.getCurrentAaProvider();	
		// Both the provider name and the domain stored below are derived by CustomLoginUtil from
		// this single string.
		String cp = currentProvider.getName();
			
		String providerName = CustomLoginUtil.getProviderName(cp);
		String domain = CustomLoginUtil.getDomain(cp);
		AaLoginUI currentLoginUI = aaManager.getCurrentAaLoginUiForLUI();
		// Starts as an empty string, so LoginInfo receives an empty name rather than null when no
		// login UI is current.
		String loginUIName = "";
		
		if(currentLoginUI != null) {
			loginUIName= currentLoginUI.getName();
		}			
		
		String[] arrDomain 				= aaManager.getDomains();
		// These three are fixed values, not device settings: the login-method list is computed
		// from this constant, the verify flag is forced to N and the main screen to 1.
		int useLoginScreen 				= 1000;
		String[] arrUseLoginMethod 		= CustomLoginUtil.getUseLoginMethods(useLoginScreen);	
		String passCodeVerifyYN 		= "N";		
		int mainLoginScreen 			= 1;
		// The card and PIN mapping fields and the post-login page are read live from the MIB
		// service on each call, so a change there is picked up the next time this method runs.
		int ldapCardAuthMode 			= secuThruMIBService.getLdapCardAuthMode();
		String ldapMappingFieldForCard 	= secuThruMIBService.getMappingLdapFieldForCard();
		String ldapMappingFieldForPIN	= secuThruMIBService.getMappingLdapFieldForPIN();
		String initialPageAfterLogin	= secuThruMIBService.getDefaultPageAfterLoginPageUrl();
    
		Logging.printv(30000, "-----> [setLoginInfo] set the login information");
		Logging.printv(10000, "-----> [setLoginInfo] current provider name : " + cp);
		Logging.printv(10000, "-----> [setLoginInfo] provider name : " + providerName);
		Logging.printv(10000, "-----> [setLoginInfo] current domain : " + domain);
		Logging.printv(10000, "-----> [setLoginInfo] current login UI name : " + loginUIName);
		Logging.printv(10000, "-----> [setLoginInfo] useLoginScreen : " + useLoginScreen);
		Logging.printv(10000, "-----> [setLoginInfo] passCodeVerifyYN : " + passCodeVerifyYN);
		Logging.printv(10000, "-----> [setLoginInfo] mainLoginScreen : " + mainLoginScreen);
		Logging.printv(10000, "-----> [setLoginInfo] ldapCardAuthMode : " + ldapCardAuthMode);
		Logging.printv(10000, "-----> [setLoginInfo] ldapMappingFieldForCard : " + ldapMappingFieldForCard);
		Logging.printv(10000, "-----> [setLoginInfo] ldapMappingFieldForPIN : " + ldapMappingFieldForPIN);
		Logging.printv(10000, "-----> [setLoginInfo] initialPageAfterLogin : " + initialPageAfterLogin);

		LoginInfo.setProviderName(providerName);
		LoginInfo.setDomain(domain);
		LoginInfo.setLoginUIName(loginUIName);
		LoginInfo.setArrDomain(arrDomain);
		LoginInfo.setArrUseLoginMethod(arrUseLoginMethod);
		LoginInfo.setPassCodeVerifyYN(passCodeVerifyYN);		
		LoginInfo.setMainLoginScreen(mainLoginScreen);
		LoginInfo.setLdapCardAuthMode(ldapCardAuthMode);
		LoginInfo.setLdapMappingFieldForCard(ldapMappingFieldForCard);
		LoginInfo.setLdapMappingFieldForPIN(ldapMappingFieldForPIN);
		LoginInfo.setInitialPageAfterLogin(initialPageAfterLogin);

		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.setLoginInfo() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");		
	}	
	
	/**
	 * Returns the primary principal's ID with the provider prefix stripped. The result is null
	 * when the list is null, when no entry is primary, or when the service throws XraException;
	 * any other exception propagates to the caller.
	 */
	public String getPrincipalID(DeviceSession deviceSession) {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getPrincipalID() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");

		String strUserName = null;
		
		try {
			List<AuthCredInfo> authCredInfoList = customLoginMgrService.getCredentialList(deviceSession);
			
			if(authCredInfoList != null) {
				// No break after a match, so if several entries are flagged primary, the last one
				// in list order is the one returned.
				for(AuthCredInfo aci : authCredInfoList) {
					if(aci.primaryPrincipal) {
						// The ID goes through AESUtil.encryptForLog before logging, as does every
						// user ID logged in this class.
						Logging.printv(30000, "-----> [getPrincipalID] aci.principalId : "+ AESUtil.encryptForLog(CustomLoginUtil.removeProviderName(SensitiveStringWrapper.extract(aci.principalId))));
						strUserName = CustomLoginUtil.removeProviderName(SensitiveStringWrapper.extract(aci.principalId));
						// The Java literals stand for two backslash characters and one; for
						// example, DOM followed by two backslashes and then user becomes DOM, a
						// single backslash, user.
						strUserName = strUserName.replace("\\\\", "\\");
					}
				}
			}	
		}
		catch(XraException xe) {
			xe.printStackTrace();
			return null;
		}

		return strUserName;
	}
	
	/**
	 * Does the same lookup as getPrincipalID but returns the raw principal ID, keeping the
	 * provider prefix and any doubled backslashes; it has the same null results and the same
	 * XraException handling.
	 */
	public String getPrincipalIDAll(DeviceSession deviceSession) {
		Logging.printv(30000, "-------------------------------------------------------------");	
		Logging.printv(30000, "---------- CustomLoginManager.getPrincipalIDAll() START!!");	
		Logging.printv(30000, "-------------------------------------------------------------");
		
		String strUserName = null;

		try {
			List<AuthCredInfo> authCredInfoList = customLoginMgrService.getCredentialList(deviceSession);
			
			if(authCredInfoList != null) {
				for(AuthCredInfo aci : authCredInfoList) {
					if(aci.primaryPrincipal) {
						Logging.printv(30000, "-----> [getPrincipalIDAll] aci.principalId : "+ AESUtil.encryptForLog(SensitiveStringWrapper.extract(aci.principalId)));
						strUserName = SensitiveStringWrapper.extract(aci.principalId);
					}
				}
			}	
		}
		catch(XraException xe) {
			xe.printStackTrace();
			return null;
		}

		return strUserName;
	}
	
	/**
	 * Registers one credential on the device session, flagged as primary and not as accounting,
	 * carrying the given email and authorities. Any Exception inside is caught and reported as
	 * false, so a caller learns of failure only from the return value.
	 */
	public boolean setDeviceCredentials(DeviceSession deviceSession, String strPrincipalID, String strEmail, List<SimpleAuthority> listSimpleAuthority) throws Exception {
		Logging.printv(30000, "-------------------------------------------------------------");	
		Logging.printv(30000, "---------- CustomLoginManager.setDeviceCredentials() START!!");		
		Logging.printv(30000, "-------------------------------------------------------------");

		try {
			AddCredentialParams credentialParams = new AddCredentialParams();
			AuthCredInfo userCredInfo = new AuthCredInfo();

			// The user name is derived by CustomLoginUtil from the bare ID, while the principal ID
			// below carries the fixed prefix.
			userCredInfo.userName			= CustomLoginUtil.getUserName(strPrincipalID);
			userCredInfo.primaryPrincipal	= true;
			userCredInfo.accountingPrincipal= false;			
			// The principal ID is a fixed realm string, a backslash, then the caller's ID; for ID
			// jdoe it is that prefix, one backslash, jdoe. A null wrapper from create leads to the
			// false return below before anything is sent.
			SensitiveStringWrapper principalID = SensitiveStringWrapper.create("Printing Security" + "\\" + strPrincipalID);			

			if(principalID == null){
				Logging.printv(40000, "-----> [setDeviceCredentials] principalID is null!!");
				return false;
			}		
			else {
				Logging.printv(10000, "-----> [setDeviceCredentials] principalID : " + AESUtil.encryptForLog(principalID.getString()));
				userCredInfo.principalId = principalID;
			}
			
			userCredInfo.userEmail				= strEmail;
			userCredInfo.principalAuthorities	= listSimpleAuthority;
			
			List<AuthCredInfo> listAuthCredInfo = new ArrayList<AuthCredInfo>();
			listAuthCredInfo.add(userCredInfo);
			
			// The request carries exactly this one credential.
			credentialParams.credentials = listAuthCredInfo;
			customLoginMgrService.addCredentials(deviceSession, credentialParams);
		}
		catch(Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	/**
	 * Method name		: getSecuThruDBInfo
	 * Description	 	: get the information of SecuThruDB.
	 * param			: LoginScreenType loginScreenType - login screen type
	 * 					  String key 				  - key of login screen type info  
	 * see				: This method using secuThruDB.
	 */	
	public String[] getSecuThruDBInfo(LoginScreenType loginScreenType, String key) {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getSecuThruDBInfo() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		SecuThruRow row = null;
		String[] secuThruDBInfo = null;
		// A null or blank key skips the lookup. A blank key, a missing row and an exception all
		// yield null, so callers cannot tell these cases apart.
		if(!StringUtils.isBlank(key)) {
			try{
				row = secuThruDB.select(loginScreenType, key);				
				if(row != null) {
					// The positions form the contract of the returned array: 0 domain, 1 user ID,
					// 2 password, 3 passcode, 4 permission. Reordering them changes what every
					// index-based reader gets.
					secuThruDBInfo = new String[5];
					secuThruDBInfo[0] = row.getDOMAIN();
					secuThruDBInfo[1] = row.getUSER_ID();
					secuThruDBInfo[2] = row.getUSER_PWD();
					secuThruDBInfo[3] = row.getPASSCODE();
					secuThruDBInfo[4] = row.getPERMISSION();

					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB DOMAIN : " + secuThruDBInfo[0]);
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB USER_ID : " + AESUtil.encryptForLog(secuThruDBInfo[1]));
					// Only lengths are logged for the password and passcode, and a null value is
					// logged as 0.
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB USER_PWD(length) : " + (secuThruDBInfo[2] == null ? "0" : secuThruDBInfo[2].length()));
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB PASSCODE(length) : " + (secuThruDBInfo[3] == null ? "0" : secuThruDBInfo[3].length()));
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB PERMISSION : " + secuThruDBInfo[4]);
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getSecuThruDBInfo() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return secuThruDBInfo;
	}

	/**
	 * Method name		: updateLastAccessedTime
	 * Description	 	: update date of SecuThruDB.
	 * param			: LoginScreenType loginScreenType - login screen type
	 * 					  String strKey				  - key of login screen type info
	 * see				: This method using secuThruDB.
	 */
	public void updateLastAccessedTime(LoginScreenType loginScreenType, String strKey) {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.updateDate() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		int updateCount 		= 0;

		// Needs both a screen type and a non-blank key; otherwise nothing is updated and no error
		// is raised. Database failures are only printed, so callers get no signal either way.
		if(loginScreenType != null && !StringUtils.isBlank(strKey)) {
			try {     
				updateCount = secuThruDB.updateDate(loginScreenType, strKey);
				Logging.printv(10000, "-----> [updateLastAccessedTime] update date count : " + updateCount);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}

		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.updateDate() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
	}
	
	/**
	 * Authenticates domain, backslash, userID with the password through the AuthenticationManager
	 * and returns its result. The token type and the mapping of failures to typed exceptions
	 * depend on the provider name, the domain and the login screen type.
	 */
	public Authentication procLoginAuth(String providerName, String authLoginScreenType, String domain, 
								        String userID, String passwd, String permission) 
								        throws Exception {
		Logging.printv(30000, "-------------------------------------------------------------");	
		Logging.printv(30000, "---------- CustomLoginManager.procLoginAuth() START!!");		
		Logging.printv(30000, "-------------------------------------------------------------");

		Logging.printv(30000, "-----> [procLoginAuth] provider            : " + providerName);		
		Logging.printv(30000, "-----> [procLoginAuth] authLoginScreenType : " + authLoginScreenType);
		Logging.printv(30000, "-----> [procLoginAuth] domain              : " + domain);		
		Logging.printv(30000, "-----> [procLoginAuth] userID              : " + AESUtil.encryptForLog(userID));
		Logging.printv(30000, "-----> [procLoginAuth] passwd(length)      : " + (passwd == null ? "0" : passwd.length()));
		Logging.printv(30000, "-----> [procLoginAuth] permission          : " + permission);
		
		Authentication authResult = null;
		UsernamePasswordAuthenticationToken authRequest 		= null;
		DriverAuthenticationToken driverAuthenticationToken 	= null;
		SecuThruAaUserDetails aaUserDetails 					= null;
		
		// This runs before any password check, so an unsupported provider with an empty password
		// gets NotSupportedProviderException rather than NullPasswordException.
		if(!isSupportedProvider(providerName, domain)) {
			throw new NotSupportedProviderException("Current provider is not supported.");
		}
		
		// This branch needs SLDAP as both the provider and the domain; an SLDAP provider under
		// another domain falls to the generic branch, which demands a password.
		if("SLDAP".equals(providerName) && "SLDAP".equals(domain)) { // for SLDAP
			// An empty or null password is rejected here only for the IDPW screen type; other
			// screen types reach the manager with whatever password they carry.
			if(LoginScreenType.IDPW.toString().equals(authLoginScreenType) && (passwd == null || passwd.length() == 0)) {
				throw new NullPasswordException("Password is null.");
			}

			try {
				// The principal is the domain and user joined by one backslash; for example,
				// domain SLDAP and user jdoe give SLDAP, backslash, jdoe.
				authRequest = new UsernamePasswordAuthenticationToken(domain + "\\" + userID, passwd);
				aaUserDetails = new SecuThruAaUserDetails((String)authRequest.getPrincipal());
				// The login type and the RUI UI type travel with the request as its details
				// object.
				aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, authLoginScreenType);
				aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.RUI);
				authRequest.setDetails(aaUserDetails);  
        
				authResult = authenticationManager.authenticate(authRequest);
			}
			catch(Exception e) {
				Logging.printv(40000, "-----> [procLoginAuth] Exception occurred.");
				e.printStackTrace();
				// UsernameNotFoundException is tested first, then the rethrown types, then the
				// coded SecuThruAuthenticationException. Any other AuthenticationException becomes
				// Unexpected Error 1, and a non-authentication exception becomes Unexpected Error
				// 2.
				if(e instanceof AuthenticationException) {
					if(e instanceof UsernameNotFoundException) {
						// Compares against the value most recently stored by setLoginInfo; when
						// the card auth mode there equals 2, an unknown user is reported as an
						// unregistered card, and otherwise the original exception is rethrown.
						if(LoginInfo.getLdapCardAuthMode() == 2) {
							throw new NotRegisteredCardException("This card is not registered.");
						}
						else {
							throw e;
						}
					}
					else if (e instanceof ProviderNotFoundException || e instanceof BadCredentialsException) {
						throw e;
					}
					else if (e instanceof SecuThruAuthenticationException){
						String errorCode = ((SecuThruAuthenticationException)e).getErrorCode();
						// Two specific error codes become ConnectionFailException with different
						// reason strings; any other code rethrows the original exception
						// unchanged.
						if("SYS_999".equals(errorCode)) {
							throw new ConnectionFailException("SERVER_CONNECTION");
						}
						else if("SYS_990".equals(errorCode)) {
							throw new ConnectionFailException("SEARCHMODE_CONNECTION");
						}
						else {
							throw e;
						}
					}
					else {
						throw new UnexpectedException("Unexpected Error 1 : " + e.getMessage());
					}
				}
				else {
					throw new UnexpectedException("Unexpected Error 2 : " + e.getMessage());
				}
			}
		}
		else {
			// Unlike the branch above, an empty or null password is rejected here whatever the
			// screen type.
			if(passwd == null || passwd.length() == 0) {
				throw new NullPasswordException("Password is null.");
			}
			
			try {
				if("SYNCTHRU".equals(providerName)) {
					boolean isGroup = false;
					// Matching ignores case, so a permission of group, Group or GROUP all select
					// the group flag; anything else, including null, leaves it false.
					if(!StringUtils.isBlank(permission) && "GROUP".equalsIgnoreCase(permission)) {
						isGroup = true;
					}
					
					// The driver token takes the same domain, backslash, user principal as the
					// other branches, plus the group flag as a third argument.
					driverAuthenticationToken = new DriverAuthenticationToken(domain + "\\" + userID, passwd, isGroup);
					aaUserDetails = new SecuThruAaUserDetails((String)driverAuthenticationToken.getPrincipal());
					aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, authLoginScreenType);
					aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.RUI);
					driverAuthenticationToken.setDetails(aaUserDetails);  
	        
					authResult = authenticationManager.authenticate(driverAuthenticationToken);
				}
				else {
					// Every other supported provider, including LOCAL, LDAP, KERBEROS, SMB and
					// STDACCOUNT, uses the same username and password token with identical
					// details.
					authRequest = new UsernamePasswordAuthenticationToken(domain + "\\" + userID, passwd);
					aaUserDetails = new SecuThruAaUserDetails((String)authRequest.getPrincipal());
					aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, authLoginScreenType);
					aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.RUI);
					authRequest.setDetails(aaUserDetails);  
        
					authResult = authenticationManager.authenticate(authRequest);
				}				
			}
			catch(LockedException e) {
				Logging.printv(40000, "-----> [procLoginAuth] LockedException occurred.");
				e.printStackTrace();
				throw e;
			}
			catch(Exception e) {
				Logging.printv(40000, "-----> [procLoginAuth] Exception occurred.");
				e.printStackTrace();				
				if(e instanceof AuthenticationException) {
					// Server connection problems are reported as a connection failure.
					String msg = e.getMessage().toLowerCase();
					
					// The message has been lowercased, so this test ignores case. It runs before
					// the type checks, so even a BadCredentialsException whose message mentions
					// connection is reported as ConnectionFailException.
					if(msg.contains("connection") || msg.contains("server settings")) {
						throw new ConnectionFailException("SERVER_CONNECTION");
					}
					else if (e instanceof ProviderNotFoundException || e instanceof UsernameNotFoundException || 
							 e instanceof BadCredentialsException   || e instanceof NetworkAuthenticationException) {						
						throw e;
					}
					else if ("KERBEROS".equals(providerName) && !(e instanceof NetworkAuthenticationException) && e instanceof AuthenticationServiceException) {
						throw new NotMatchPasswordException("Not Match Password.");
					}
					else if ("SMB".equals(providerName)) {
						throw new NotMatchPasswordException("Not Match Password.");
					}
					else {
						throw new UnexpectedException("Unexpected Error 1 : " + e.getMessage());
					}
				}
				else {
					throw new UnexpectedException("Unexpected Error 2 : " + e.getMessage());
				}
			}			
		}
    
		return authResult;
	}
  
	/**
	 * Removes one principal's credential from the device session. A blank ID falls back to
	 * getPrincipalID, meaning the current primary principal with its prefix stripped. Any
	 * Exception is caught and returned as false.
	 */
	public boolean procLogOut(DeviceSession deviceSession, String strPrincipalID) throws Exception {
		Logging.printv(30000, "-------------------------------------------------------------");	
		Logging.printv(30000, "---------- CustomLoginManager.procLogOut() START!!");		
		Logging.printv(30000, "-------------------------------------------------------------");
		  
		try {
			Logging.printv(30000, "-----> [procLogOut] strPrincipalID : "+ AESUtil.encryptForLog(strPrincipalID));
			
			if(StringUtils.isBlank(strPrincipalID)) {
				strPrincipalID = getPrincipalID(deviceSession);
			}
		
			RemoveCredentialParams credentialParams = new RemoveCredentialParams();
			// The wrapper is built from the ID as given and gets no realm prefix; this differs
			// from setDeviceCredentials.
			SensitiveStringWrapper principalID = SensitiveStringWrapper.create(strPrincipalID);		
			
			if(principalID != null) {
				Logging.printv(10000, "-----> [procLogOut] principalID : " + AESUtil.encryptForLog(principalID.getString()));
			}	
			
			List<SensitiveStringWrapper> listSensitiveStringWrapper = new ArrayList<SensitiveStringWrapper>();
			// Exactly one principal ID is removed per call.
			listSensitiveStringWrapper.add(principalID);
			
			credentialParams.principalIds = listSensitiveStringWrapper;

			Logging.printv(30000, "-----> 7 START!!");
			customLoginMgrService.removeCredentials(deviceSession, credentialParams);
			Logging.printv(30000, "-----> 7 END!!");
		}
		catch(Exception e) {
			e.printStackTrace();
			return false;
		}

		Logging.printv(30000, "-------------------------------------------------------------");	
		Logging.printv(30000, "---------- CustomLoginManager.procLogOut() END!!");		
		Logging.printv(30000, "-------------------------------------------------------------");
		
		return true;
	}

	/**
	 * Method name		: resetPasscodeRetry
	 * Description	 	: Resets the retry info of the given passcode block.
	 * param			: String passcodeblock
	 */
	public void resetPasscodeRetry(String passcodeblock) {
     // Creating the map here means the get below works even on the very first call.
     if(passcodeUserMap == null) {
        passcodeUserMap = new HashMap<String, PasscodeRetryInfo>();
     }
   
     PasscodeRetryInfo info = passcodeUserMap.get(passcodeblock);
     
     // An unknown passcode block is a silent no-op, and no entry is created for it.
     if(info == null) { return; }
    
     // The fields are zeroed in place on the stored object, so the reset is seen through the
     // shared static map by every instance.
     info.retryCount   	= 0L;
     info.blockedTime  	= 0L;
     info.firstFailTime	= 0L;
	}
	
	/**
	 * Method name		: isSupportedProvider
	 * Description	 	: Returns if the returned provider is supported or not.
	 * param			: String providerName 				
	 * 					  String domain
	 * return			: boolean
	 */
	public boolean isSupportedProvider(String providerName, String domain) {
		// A LOCAL domain is accepted whatever the provider name, even an unlisted or null one.
		if("LOCAL".equals(domain)) {
			return true;			
		}
						
		// Otherwise only these seven exact, case-sensitive names pass; a null or lowercase name
		// returns false.
		if("LOCAL".equals(providerName) ||
		   "LDAP".equals(providerName) ||
		   "KERBEROS".equals(providerName) ||
		   "SMB".equals(providerName) ||
		   "SYNCTHRU".equals(providerName) ||
		   "SLDAP".equals(providerName) ||
		   "STDACCOUNT".equals(providerName)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Fetches the device's provider list and caches it under the web-device IP. On failure the
	 * exception is only printed and the cache entry is left as it was.
	 */
	public void getWebProviders(DeviceSession deviceSession, String webDeviceIp) {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getWebProviders() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		try {
			Providers providers = customLoginMgrService.getProviders(deviceSession);
			Logging.printv(30000, "-----> [getWebProviders]["+webDeviceIp+"] set the providers of web device.");
			
			WebDeviceLoginInfo.setWebProviders(webDeviceIp, providers);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getWebProviders() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
	}
	
	public AuthMode getAuthMode(DeviceSession deviceSession, String webDeviceIp) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getAuthMode() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
	
		AuthMode authMode = null;
		// Reads the cache first and calls the service only on a miss, one attempt per call. If the
		// entry is still missing after that, the method returns null. Nothing in this method
		// refreshes an entry that already exists.
		Providers providers = WebDeviceLoginInfo.getWebProviders(webDeviceIp);
		 
		if(providers == null) {
			getWebProviders(deviceSession, webDeviceIp);
			providers = WebDeviceLoginInfo.getWebProviders(webDeviceIp);
		}
		
		if(providers != null) {
			authMode = providers.authMode;   	
		    Logging.printv(30000, "-----> [getAuthMode] authMode : "+ authMode);				
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getAuthMode() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return authMode;
	}
	
	public boolean checkLicense() throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.checkLicense() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");

		// Both flags must be active, and the MIB state is checked first. Each false return exits
		// before the END log lines.
		if(!secuThruMIBService.getLicenseActivationState()) {
			Logging.printv(30000, "-----> [checkLicense] SecuThruLite license is not activated.");
			return false;
		}

		if(!LicenseInfo.isLicenseActivate()) {
			Logging.printv(30000, "-----> [checkLicense] SecuThruLite XOA-Web license is not activated.");
			return false;
		}

		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.checkLicense() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return true;
	}

	/**
	 * checkDevice()
	 * 
	 * deviceSession에서 얻은 MAC Address및 Serial Number와 일치하는 값이 BCPS Device List에 존재하는지 여부를 체크 
	 *
	 * @param  deviceSession
	 * 
	 * @return bResult 
	 *         계산된 MAC Address및 Serial Number가 BCPS Device List에 있는 MAC Address및 Serial Number와 일치하는지 여부 
	 * 
	 * @throws Exception
	 */	
	public boolean checkDevice(DeviceSession deviceSession) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");		
		Logging.printv(10000, "---------- CustomLoginManager.checkDevice() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		boolean bResult = false;
		// The empty-string defaults mean that missing device data is rejected by the blank checks
		// below instead of causing a null comparison.
		String[] returnArr = getMacAddrAndSerialNumber(deviceSession);
		String macAddress = "";
		String serialNumber = "";
		
		if(returnArr != null) {
			macAddress = returnArr[0];
			serialNumber = returnArr[1];
		}
		
		// The table is loaded before the MAC and serial checks, so the database is queried even
		// when those values turn out to be blank.
		List<BCPSDeviceRow> bcpsDeviceRowList = bcpsDeviceDBService.selectAll();

		if (bcpsDeviceRowList == null) {
			Logging.printv(40000, "-----> [checkDevice] BCPS Device List is null.");
			return false;
		} 
		
		if (StringUtils.isBlank(macAddress)) {
			Logging.printv(40000, "-----> [checkDevice] macAddress is null.");
			return false;
		}
		
		if (StringUtils.isBlank(serialNumber)) {
			Logging.printv(40000, "-----> [checkDevice] serialNumber is null.");
			return false;
		}

		Iterator <BCPSDeviceRow> bcpsDeviceItr = bcpsDeviceRowList.iterator();

		// There is no early exit: every row is visited and logged, and the result is true if at
		// least one row matches.
		while(bcpsDeviceItr.hasNext()) {
			BCPSDeviceRow bcpsDeviceRow = bcpsDeviceItr.next();
			Logging.printv(10000, "-----> [checkDevice] bcpsDeviceRow.getMac_address() : "+bcpsDeviceRow.getMac_address());
			Logging.printv(10000, "-----> [checkDevice] bcpsDeviceRow.getSerial_number() : "+bcpsDeviceRow.getSerial_number());
			
			// Both values must match on the same row, as exact case-sensitive strings. The MAC
			// address must therefore be stored in the same uppercase, colon-separated form that
			// getMacAddrAndSerialNumber builds.
			if(macAddress.equals(bcpsDeviceRow.getMac_address()) && 
			   serialNumber.equals(bcpsDeviceRow.getSerial_number())){ 
				bResult = true;
			}
		}

		Logging.printv(30000, "-----> [checkDevice] result : "+ bResult);

		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.checkDevice() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return bResult;
	}
	
	/**
	 * Method name		: getMacAddrAndSerialNumber
	 * Description	 	: Returns the MAC address and serial number of the device as {macAddress, serialNumber}.
	 * param			: deviceSession
	 * 					  
	 * @throws Exception
	 */
	public String[] getMacAddrAndSerialNumber(DeviceSession deviceSession) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getMacAddrAndSerialNumber() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// Returns a two-element array of MAC address then serial number, with empty strings when
		// the session has no SystemDev or no matching module or attribute.
		String[] returnArr = new String[2];
		
		String macAddress = "";
		String serialNumber = "";
		
		SystemDev systemDev = customLoginMgrService.getSystemDev(deviceSession);

		if(systemDev != null) {
			List <SystemDevModule> systemDevModuleList  = systemDev.modules;
			// The modules list and the attribute list below are iterated without null checks.
			Iterator <SystemDevModule> sysDevModuleItr = systemDevModuleList.iterator();
			
			while(sysDevModuleItr.hasNext()) {
				SystemDevModule sysDevModule = sysDevModuleItr.next();
				
				if(sysDevModule instanceof Network) {
					Network network = (Network)sysDevModule;
					
					if(network != null) {
						List<Integer> macAddressPart = network.config.macAddress.macAddressParts;			
						
						for(int i=0; i<macAddressPart.size(); i++) {
							// Each part is formatted as two uppercase hex digits, with colons
							// between parts and none after the last; for example, parts 0, 26 and
							// 43 give 00:1A:2B.
							String part = String.format("%02X", macAddressPart.get(i));
							if(i==macAddressPart.size()-1) {
								macAddress = macAddress.concat(part);
							} else {
								macAddress = macAddress.concat(part+":");
							}
						}
						
						Logging.printv(10000, "-----> [getMacAddrAndSerialNumber] macAddress :"+macAddress);
					}
				} 
			}

			List <Attribute> sysAttrList = systemDev.getAttributes();
			Iterator <Attribute> sysAttrItr = sysAttrList.iterator();
			
			while(sysAttrItr.hasNext()) {
				Attribute attAux = sysAttrItr.next();
				
				if(attAux instanceof HardwareElementAttribute){
					HardwareElementAttribute hardwareAttr = (HardwareElementAttribute)attAux;
					// No break after a match, so if several hardware attributes exist, the last
					// one's serial number is used.
					serialNumber = hardwareAttr.serialNumber;
					Logging.printv(10000, "-----> [getMacAddrAndSerialNumber] serialNumber :"+serialNumber);
				}
			}
		}

		returnArr[0] = macAddress;
		returnArr[1] = serialNumber;

		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getMacAddrAndSerialNumber() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return returnArr;
	}
	
	/**
	 * Method name		: getPeerDeviceCnt()
	 * Description	 	: 해당 LD가 연결된 Peer Device의 갯수를 가져온다. 
	 * param			: none
	 * 					  
	 * @throws Exception
	 */
	public int getPeerDeviceCnt() throws Exception {
		
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getPeerDeviceCnt() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// The list is fetched outside the try block. getPeerDeviceList already turns database
		// errors into null, which gives a count of 0 here.
		List<SecuThruSPPRow> peerDeviceList = getPeerDeviceList();
		int iPeerDeviceCnt = 0;
		
		try {
			if(peerDeviceList != null){
				iPeerDeviceCnt = peerDeviceList.size();
			}
		} catch(Exception e) {
			e.printStackTrace();
			Logging.printv(40000, "-----> [getPeerDeviceCnt] Count of Peer device is 0.");
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getPeerDeviceCnt() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return iPeerDeviceCnt;
	}
	
	/**
	 * Method name		: getPeerDeviceList()
	 * Description	 	: 해당 LD가 연결된 Peer Device의 List를 가져온다. 
	 * param			: none
	 * 					  
	 * @throws Exception
	 */
	public List<SecuThruSPPRow> getPeerDeviceList() throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getPeerDeviceList() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		List<SecuThruSPPRow> peerDeviceList = null;
		
		try {
			// On failure the method returns null rather than an empty list, so callers must
			// null-check the result.
			peerDeviceList = secuThruSPPDB.selectAll();
		} catch(Exception e) {
			e.printStackTrace();
			Logging.printv(40000, "-----> [getPeerDeviceList] List of Peer device is null.");
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getPeerDeviceList() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return peerDeviceList;
	}
	
	/**
	 * Method name		: getUserMappingInfoOfPeerDevice()
	 * Description	 	: 해당 LD가 연결된 Peer Device에서 User Mapping 정보를 가져온다. 
	 * param			: String webDeviceIp,
	 * 					  String strLoginScreenType,
	 * 					  String strKey
	 * 					  
	 * @return			: SecuThruRowInfo secuThruRowInfo
	 * @throws Exception
	 */
	public SecuThruRowInfo getUserMappingInfoOfPeerDevice(String webDeviceIp, String strLoginScreenType, String strKey) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getUserMappingInfoOfPeerDevice() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");		

		SecuThruRowInfo secuThruRowInfo = null;
		
		// The screen type string is converted by CustomLoginUtil before the peer lookup; this
		// method adds no handling of its own for exceptions or null results.
		secuThruRowInfo = userInfoBindService.searchRow(webDeviceIp, CustomLoginUtil.convertToLoginScreenType(strLoginScreenType), strKey);		
		
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.getUserMappingInfoOfPeerDevice() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");		
		
		return secuThruRowInfo;
	}
	
	/**
	 * Method name		: copyUserMappingInfo()
	 * Description	 	: 해당 LD가 연결된 Peer Device의 User Mapping정보를 해당 LD에 저장한다.
	 * param			: SecuThruRowInfo secuThruRowInfo 
	 * 					  
	 * @return			: none
	 */
	public void copyUserMappingInfo(SecuThruRowInfo secuThruRowInfo) {
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.copyUserMappingInfo() START!!");		
		Logging.printv(10000, "-------------------------------------------------------------");		
		
		try {
			if(secuThruRowInfo != null) {
				// The login type and non-blank key, domain, user ID and password are required
				// before inserting; passcode and permission are not checked. A rejected row is
				// only logged, and a failed insert is only printed.
				if(secuThruRowInfo.getLOGINTYPE() != null    &&
				   !StringUtils.isBlank(secuThruRowInfo.getKEY()) &&
				   !StringUtils.isBlank(secuThruRowInfo.getDOMAIN())  &&
				   !StringUtils.isBlank(secuThruRowInfo.getUSER_ID()) &&
				   !StringUtils.isBlank(secuThruRowInfo.getUSER_PWD())   ) {
					
					int iInsertedCnt = secuThruDB.insert(secuThruRowInfo);
					
					Logging.printv(30000, "-----> [copyUserMappingInfo] inserted row count is "+iInsertedCnt + ".");
				} else {
					Logging.printv(40000, "-----> [copyUserMappingInfo] Some value of attributes is null.");
				}
			} else {
				Logging.printv(40000, "-----> [copyUserMappingInfo] userMappingInfo is null.");
			}		
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");	
		Logging.printv(10000, "---------- CustomLoginManager.copyUserMappingInfo() END!!");		
		Logging.printv(10000, "-------------------------------------------------------------");				
	}
}
