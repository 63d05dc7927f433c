/*
 * Drives login for a device-side web app. It reads login settings into the static LoginInfo,
 * authenticates users through a Spring Security AuthenticationManager, registers and removes
 * device credentials through CustomLoginMgrService, and keeps card or user-id mappings in
 * SecuThruDB, sharing new ones with peer devices. procLoginAuth picks a token type and details
 * from the provider name and domain, then turns framework failures into this package's own
 * exceptions for the login page. A static map guarded by the class lock counts passcode failures
 * per key; isPasscodeBlocked must run before increasePasscodeRetry, because only it creates a
 * key's entry. Providers fetched per web device IP are cached in WebDeviceLoginInfo and read back
 * by getAuthMode and getProviderName.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.manager;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ca.aa.DriverAuthenticationToken;
import net.obsalio.ca.network.auth.NetworkAuthenticationException;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.exception.PropertyNotFoundException;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.SimpleAuthority;
import net.obsalio.ws.v1.authc.ProviderName;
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

/**
 * The only state besides the injected collaborators is the static passcode retry map. Every
 * collaborator is assigned only through a setter, so a method that touches an unassigned one
 * throws NullPointerException.
 */
public class CustomLoginManager {
	
	/**
	 * Gateway to the device for credential lists, adding and removing credentials, the provider
	 * list and system device details.
	 */
	private CustomLoginMgrService customLoginMgrService;
	
	/**
	 * Receives every token built in procLoginAuth; the exceptions it throws are remapped there
	 * into the package's own exception types.
	 */
	private AuthenticationManager authenticationManager;
	
	/**
	 * Its LOGIN_TYPE property is switched to "PinCode" for PINCODE-domain logins and set to "IDPW"
	 * again when that authentication ends.
	 */
	private AuthenticationSettings authenticationSettings;
	
	/**
	 * Source of the current provider, the current login UI and the domain list read by
	 * setLoginInfo.
	 */
	private AaManager aaManager;
	
	/**
	 * Local table of mappings keyed by card id or user id, each holding domain, user id, password,
	 * passcode and permission; used by the lookup, update, registration and copy methods.
	 */
	private SecuThruDB secuThruDB;
	
	/**
	 * Table of peer devices; whether it is empty decides if a new card mapping is shared with
	 * peers.
	 */
	private SecuThruSPPDB secuThruSPPDB;
	
	private SecuThruRow secuThruRow;
	
	/**
	 * Device settings read for login screens, the two-factor mode, LDAP card mapping fields, the
	 * default page after login and license state.
	 */
	private SecuThruMIBService secuThruMIBService;
	
	/**
	 * Registered devices that checkDevice matches against this device's MAC address and serial
	 * number.
	 */
	private BCPSDeviceDBService bcpsDeviceDBService;
	
	/**
	 * Shares new mappings with peer devices and looks up mappings held by a peer.
	 */
	private UserInfoBindService userInfoBindService;
	
	/**
	 * Plain accessors; the setters are the only place the collaborators are assigned, and no
	 * method creates one itself.
	 */
	public CustomLoginMgrService getCustomLoginMgrService() { return customLoginMgrService; }
	public void setCustomLoginMgrService(CustomLoginMgrService customLoginMgrService) { this.customLoginMgrService = customLoginMgrService;	}

	public AuthenticationManager getAuthenticationManager() { return authenticationManager; }
	public void setAuthenticationManager(AuthenticationManager authenticationManager) { this.authenticationManager = authenticationManager; }

	public AuthenticationSettings getAuthenticationSettings() {	return authenticationSettings; }
	public void setAuthenticationSettings(AuthenticationSettings authenticationSettings) { this.authenticationSettings = authenticationSettings; }

	public AaManager getAaManager() { return aaManager;	}
	public void setAaManager(AaManager aaManager) { this.aaManager = aaManager; }
	
	public SecuThruDB getSecuThruDB() { return secuThruDB; }
	public void setSecuThruDB(SecuThruDB secuThruDB) { this.secuThruDB = secuThruDB; }

	public SecuThruSPPDB getSecuThruSPPDB() { return secuThruSPPDB; }
	public void setSecuThruSPPDB(SecuThruSPPDB secuThruSPPDB) { this.secuThruSPPDB = secuThruSPPDB; }
	
	public SecuThruRow getSecuThruRow() { return secuThruRow; }
	public void setSecuThruRow(SecuThruRow secuThruRow) { this.secuThruRow = secuThruRow; }
	
	public SecuThruMIBService getSecuThruMIBService() { return secuThruMIBService; }
	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) { this.secuThruMIBService = secuThruMIBService; }

	public BCPSDeviceDBService getBcpsDeviceDBService() { return bcpsDeviceDBService; }
	public void setBcpsDeviceDBService(BCPSDeviceDBService bcpsDeviceDBService) { this.bcpsDeviceDBService = bcpsDeviceDBService; }
	
	public UserInfoBindService getUserInfoBindService() {	return userInfoBindService; }
	public void setUserInfoBindService(UserInfoBindService userInfoBindService) { this.userInfoBindService = userInfoBindService; }
	
	/**
	 * A key with this many failures or more is blocked. With the periods below, three failures
	 * inside a minute block the key for three minutes.
	 */
	private static final long passcodeRetryLimit = 3;
	
	/**
	 * 3 * 60 * 1000 = 180000 ms. isPasscodeBlocked keeps a key blocked until this long after its
	 * blockedTime.
	 */
	private static final long passcodeRetryBlockPeriod = 3 * 60 * 1000;
	
	/**
	 * 1 * 60 * 1000 = 60000 ms. A count of 2 whose firstFailTime is older than this restarts from
	 * 0 on the next failure.
	 */
	private static final long passcodeRetryResetPeriod = 1 * 60 * 1000;
	
	/**
	 * Shared by all instances and created lazily. Every access runs under the
	 * CustomLoginManager.class lock because HashMap is not synchronized. This class only resets
	 * entries and never removes them.
	 */
	private static HashMap<String, PasscodeRetryInfo> passcodeUserMap = null;
	
	/**
	 * Set the login information(domain, use login method, ...).
	 * 
	 */
	public void setLoginInfo() {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.setLoginInfo() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// 1. current provider name, current domain	
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		// CustomLoginUtil splits this one raw provider string into the provider name and the
		// domain, so both values always come from the same source.
		String cp = currentProvider.getName();
		String providerName = CustomLoginUtil.getProviderName(cp);
		String domain = CustomLoginUtil.getDomain(cp);
		
		// The login UI may be absent; its name then stays empty and falls into the non-card
		// defaults below.
		AaLoginUI currentLoginUI = aaManager.getCurrentAaLoginUiForLUI();
		String loginUIName = "";
		if(currentLoginUI != null) 
			loginUIName = currentLoginUI.getName();
		
		// The full domain list is stored as is, alongside the single current domain.
		String[] arrDomain = aaManager.getDomains();
		
		// Only the "Card-Login-For-LUI" UI reads the configured login screen. Any other UI,
		// including none, gets the fixed value 10, which getUseLoginMethods turns into the allowed
		// login methods.
		int useLoginScreen = 0;
		if("Card-Login-For-LUI".equals(loginUIName))
		{
			useLoginScreen = secuThruMIBService.getUseLoginScreen();	
		}
		else
		{
			useLoginScreen = 10;
		}
		String[] arrUseLoginMethod = CustomLoginUtil.getUseLoginMethods(useLoginScreen);
		
		String passCodeVerifyYN = "N";
		// The passcode check is switched on only when the setting string is exactly "2". equals is
		// called on the returned value, so that getter must not return null.
		if(secuThruMIBService.getTwoFactorAuthenticationStr().equals("2"))
			passCodeVerifyYN = "Y";
		
		// Defaults to 2 unless the card login UI is active, following the same rule as
		// useLoginScreen.
		int mainLoginScreen = 2;
		if("Card-Login-For-LUI".equals(loginUIName))
		{
			mainLoginScreen = secuThruMIBService.getMainLoginScreen();
		}
		
		// Read for every UI. procLoginAuth later compares the stored value with 2 to turn an
		// unknown SLDAP user into a card registration.
		int ldapCardAuthMode = secuThruMIBService.getLdapCardAuthMode();
		String ldapMappingFieldForCard = secuThruMIBService.getMappingLdapFieldForCard();
		String ldapMappingFieldForPIN = secuThruMIBService.getMappingLdapFieldForPIN();
		
		// The page shown after a successful login comes straight from the device setting.
		String initialPageAfterLogin = secuThruMIBService.getDefaultPageAfterLoginPageUrl();
		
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
		
		// All values go into static LoginInfo fields, so every caller shares them until the next
		// setLoginInfo call; procLoginAuth depends on the ldapCardAuthMode stored here.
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
	 * Get the Principal ID of this device.
	 * 
	 * @return String Principal ID
	 */
	public String getPrincipalID(DeviceSession deviceSession) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getPrincipalID() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// Stays null when the credential list is null or empty, or has no primary principal.
		String strUserName = null;	
		try
		{
			// The credential list is fetched fresh from the device on each call; nothing is cached
			// here.
			List<AuthCredInfo> authCredInfoList = customLoginMgrService.getCredentialList(deviceSession);
			if (authCredInfoList != null)
			{
				for (AuthCredInfo aci : authCredInfoList)
				{
					// Each primary credential overwrites the result, so with several the last one
					// in list order wins.
					if (aci.primaryPrincipal) {
						Logging.printv(30000, "-----> [getPrincipalID] aci.principalId : " + AESUtil.encryptForLog(CustomLoginUtil.removeProviderName(SensitiveStringWrapper.extract(aci.principalId))));
						// The provider name is removed first. Then every doubled backslash is
						// collapsed to one, so two backslashes between domain and user become a
						// single separator.
						strUserName = CustomLoginUtil.removeProviderName(SensitiveStringWrapper.extract(aci.principalId));
						strUserName = strUserName.replace("\\\\", "\\");
					}
				}
			}
		}
		catch (XraException xe)
		{
			// A device call failure also gives null, the same result as having no primary
			// principal, so callers cannot tell the two apart.
			xe.printStackTrace();
			return null;
		}
		
		return strUserName;
	}	
	
	/**
	 * Get the Principal ID for log of this device.
	 * 
	 * @return String Principal ID
	 */
	public String getPrincipalIDAll(DeviceSession deviceSession) {
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- CustomLoginManager.getPrincipalIDAll() START!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		
		// Same walk as getPrincipalID, but it returns the primary principal id exactly as stored,
		// without removing the provider name or collapsing backslashes. The last primary entry
		// wins, and an XraException gives null.
		String strUserName = null;
		try
		{
			List<AuthCredInfo> authCredInfoList = customLoginMgrService.getCredentialList(deviceSession);
			if (authCredInfoList != null)
			{
				for (AuthCredInfo aci : authCredInfoList)
				{
					if (aci.primaryPrincipal) {
						Logging.printv(30000, "-----> [getPrincipalIDAll] aci.principalId : " + AESUtil.encryptForLog(SensitiveStringWrapper.extract(aci.principalId)));
						strUserName = SensitiveStringWrapper.extract(aci.principalId);
					}
				}
			}
		}
		catch (XraException xe)
		{
			xe.printStackTrace();
			return null;
		}
		
		return strUserName;
	}	
	
	/**
	 * Register what user logged in the device.
	 * 
	 * @param deviceSession
	 * @param strPrincipalID
	 * @param strEmail
	 * @param listSimpleAuthority
	 * @throws Exception
	 */
	public boolean setDeviceCredentials(DeviceSession deviceSession, String strPrincipalID, String strEmail, List<SimpleAuthority> listSimpleAuthority) throws Exception {
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- CustomLoginManager.setDeviceCredentials() START!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		
		try
		{
			// Builds one credential, marked as the primary but not the accounting principal, and
			// sends it in a single addCredentials call.
			AddCredentialParams credentialParams = new AddCredentialParams();
			List<AuthCredInfo> listAuthCredInfo = null;
			
			AuthCredInfo userCredInfo = new AuthCredInfo();
			// The user name field is derived by CustomLoginUtil from the id passed in, while
			// principalId below keeps the whole id with a prefix.
			userCredInfo.userName = CustomLoginUtil.getUserName(strPrincipalID);
			userCredInfo.primaryPrincipal = true;
			userCredInfo.accountingPrincipal = false;
			
			SensitiveStringWrapper principalID = SensitiveStringWrapper.create("Printing Security" + "\\" + strPrincipalID);
			// A null wrapper returns false before anything is sent to the device.
			if(principalID == null) {
			    Logging.printv(40000, "-----> [setDeviceCredentials] principalID is null!!");			
				return false;
			}
			
			Logging.printv(10000, "-----> [setDeviceCredentials] principalID : " + AESUtil.encryptForLog(principalID.getString()));
			
			userCredInfo.principalId = principalID;
			userCredInfo.userEmail = strEmail;
			// The authorities are attached as given; getAuthority later reads them back from the
			// primary credential.
			userCredInfo.principalAuthorities = listSimpleAuthority;
			listAuthCredInfo = new ArrayList<AuthCredInfo>();
			listAuthCredInfo.add(userCredInfo);
			credentialParams.credentials = listAuthCredInfo;
			customLoginMgrService.addCredentials(deviceSession, credentialParams);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Get the DOMAIN, USER_ID, USER_PWD, PASSCODE and PERMISSION of SecuThruDB table.
	 * 
	 * @param loginScreenType
	 * @param key
	 * @return String[](index 0 : DOMAIN, 1 : USER_ID, 2 : USER_PWD, 3 : PASSCODE, 4 : PERMISSION)
	 */
	public String[] getSecuThruDBInfo(LoginScreenType loginScreenType, String key) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getSecuThruDBInfo() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		SecuThruRow row = null;
		String[] secuThruDBInfo = null;
		
		// A blank key skips the lookup. A blank key, a missing row and a thrown exception all give
		// null, never an empty array.
		if(!StringUtils.isBlank(key))
		{
			try
			{
				row = secuThruDB.select(loginScreenType, key);
				
				if(row != null)
				{
					// Callers read this array by position, so adding or reordering fields changes
					// what they see.
					secuThruDBInfo = new String[5];
					secuThruDBInfo[0] = row.getDOMAIN();
					secuThruDBInfo[1] = row.getUSER_ID();
					secuThruDBInfo[2] = row.getUSER_PWD();
					secuThruDBInfo[3] = row.getPASSCODE();
					secuThruDBInfo[4] = row.getPERMISSION();
					
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB DOMAIN : " + secuThruDBInfo[0]);
					// The user id is logged through AESUtil.encryptForLog, and the password and
					// passcode only by their length, with 0 for null.
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB USER_ID : " + AESUtil.encryptForLog(secuThruDBInfo[1]));
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB USER_PWD(length) : " + ((secuThruDBInfo[2] == null)? "0" : secuThruDBInfo[2].length()));
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB PASSCODE(length) : " + ((secuThruDBInfo[3] == null)? "0" : secuThruDBInfo[3].length()));
					Logging.printv(30000, "-----> [getSecuThruDBInfo] SecuThruDB PERMISSION : " + secuThruDBInfo[4]);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getSecuThruDBInfo() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return secuThruDBInfo;
	}
	
	/**
	 * Get the List<SecuThruRow> of SecuThruDB table of searched passcode user list.
	 * 
	 * @param loginScreenType
	 * @param key
	 * @return List<SecuThruRow>
	 */
	public List<SecuThruRow> getSecuThruDBInfoList(LoginScreenType loginScreenType, String key) {
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- CustomLoginManager.getSecuThruDBInfoList() START!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		
		List<SecuThruRow> userList = null;
		
		// Returns null for a blank key or a failed query; otherwise it returns whatever list
		// secuThruDB gives.
		if(!StringUtils.isBlank(key))
		{
			try
			{
				userList = secuThruDB.getList(loginScreenType, key);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- CustomLoginManager.getSecuThruDBInfoList() END!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		
		return userList;
	}
	
	/**
	 * Update the PASSCODE of SecuThruDB table.
	 * 
	 * @param loginScreenType(CARD or UID)
	 * @param strNewPassCD(New passcode)
	 * @param strKey(Card ID or User ID)
	 * @return int(Update count)
	 */
	public int updatePasscode(LoginScreenType loginScreenType, String strNewPassCD, String strKey) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.updatePasscode() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		int updateCount = 0;
		
		// A null type, or a blank passcode or key, skips the update and returns 0. A thrown
		// exception also returns 0, so 0 covers invalid input, no matching row and failure alike.
		if(loginScreenType != null && !StringUtils.isBlank(strNewPassCD) && !StringUtils.isBlank(strKey))
		{
			try
			{
				updateCount = secuThruDB.updatePasscode(loginScreenType, strNewPassCD, strKey);
				Logging.printv(30000, "-----> [updatePasscode] update passcode count : " + updateCount);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.updatePasscode() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return updateCount;
	}
	
	/**
	 * Update the PASSWORD of SecuThruDB table.
	 * 
	 * @param loginScreenType(CARD or UID)
	 * @param strPassword(New password)
	 * @param strKey(Card ID or User ID)
	 * @return int(Update count)
	 */
	public int updatePassword(LoginScreenType loginScreenType, String strPassword, String strKey) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.updatePassword() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		int updateCount = 0;
		
		// Same guard and result as updatePasscode: 0 for invalid input, for no matching row or for
		// an exception.
		if(loginScreenType != null && !StringUtils.isBlank(strPassword) && !StringUtils.isBlank(strKey))
		{
			try
			{
				updateCount = secuThruDB.updatePassword(loginScreenType, strPassword, strKey);
				Logging.printv(30000, "-----> [updatePassword] update password count : " + updateCount);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.updatePassword() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return updateCount;
	}
	
	/**
	 * Update the last accessed date of SecuThruDB table.
	 * 
	 * @param loginScreenType(CARD or UID)
	 * @param strKey(Card ID or User ID)
	 */
	public void updateLastAccessedTime(LoginScreenType loginScreenType, String strKey) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.updateDate() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		int updateCount = 0;
		
		// The update count is only logged. A null type, a blank key or an exception leaves the row
		// unchanged and gives the caller no signal.
		if(loginScreenType != null && !StringUtils.isBlank(strKey))
		{
			try
			{
				updateCount = secuThruDB.updateDate(loginScreenType, strKey);
				Logging.printv(10000, "-----> [updateLastAccessedTime] update date count : " + updateCount);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.updateDate() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
	}
	
	/**
	 * Process the authentication.
	 * 
	 * @param providerName
	 * @param authLoginScreenType(CARD or UID)
	 * @param domain
	 * @param userID
	 * @param passwd
	 * @param permission
	 * @return Authentication
	 */
	public Authentication procLoginAuth(String providerName, String authLoginScreenType, String domain, String userID, String passwd, String permission) throws Exception {	
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- CustomLoginManager.procLoginAuth() START!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "-----> [procLoginAuth] provider            : " + providerName);		
		Logging.printv(30000, "-----> [procLoginAuth] authLoginScreenType : " + authLoginScreenType);
		Logging.printv(30000, "-----> [procLoginAuth] domain              : " + domain);
		Logging.printv(30000, "-----> [procLoginAuth] userID              : " + AESUtil.encryptForLog(userID));
		Logging.printv(30000, "-----> [procLoginAuth] passwd(length)      : " + ((passwd == null)? "0" : passwd.length()));
		Logging.printv(30000, "-----> [procLoginAuth] permission          : " + permission);
			
		// Stays null only if authenticate itself returns null; every failure leaves the method by
		// an exception.
		Authentication authResult = null;
		
		//check supported provider
		if(!isSupportedProvider(providerName, domain))
		{
			// Checked before any password rule, so an unsupported provider fails with
			// NotSupportedProviderException even when the password is empty.
			throw new NotSupportedProviderException("Current provider is not supported.");
		}
		
		// This branch needs both the provider name and the domain to be "SLDAP". An SLDAP provider
		// with any other domain takes the general branch below.
		if("SLDAP".equals(providerName) && "SLDAP".equals(domain))
		{
			// Here an empty password is rejected only for ID/password logins; other login screen
			// types go on to authenticate with a null or empty password.
			if(LoginScreenType.IDPW.toString().equals(authLoginScreenType))
			{
				//In case sldap provider and IDPW, check whether password is null or not
				if(passwd == null || passwd.length() == 0)
				{
					throw new NullPasswordException("Password is null.");
				}
			}
			
			try
			{
				UsernamePasswordAuthenticationToken authRequest = new UsernamePasswordAuthenticationToken(domain + "\\" + userID, passwd);
				SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String)authRequest.getPrincipal());
				aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, authLoginScreenType);
				aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.RUI);
				authRequest.setDetails(aaUserDetails);
				authResult = authenticationManager.authenticate(authRequest);
			}
			catch (Exception e)
			{
				Logging.printv(40000, "-----> [procLoginAuth] Exception occurred.");
				e.printStackTrace();
				
				//Integrate exception of xoa spring security
				if(e instanceof AuthenticationException)
				{
					// An unknown user becomes NotRegisteredCardException only when the
					// ldapCardAuthMode stored by setLoginInfo is 2. Otherwise the original
					// exception is rethrown.
					if(e instanceof UsernameNotFoundException)
					{
						//In case SLDAP provider and card login, enable user to register card
						if(LoginInfo.getLdapCardAuthMode() == 2)
						{
							throw new NotRegisteredCardException("This card is not registered.");
						}
						else
						{
							throw e;
						}						
					}
					else if(e instanceof ProviderNotFoundException || e instanceof BadCredentialsException)
					{						
						// Provider-not-found and bad-credentials failures pass through with their
						// original type.
						throw e;
					}
					else if(e instanceof SecuThruAuthenticationException)
					{
						// The error code chooses the outcome: "SYS_999" gives SERVER_CONNECTION,
						// "SYS_990" gives SEARCHMODE_CONNECTION, and any other code rethrows the
						// original exception.
						String errorCode = ((SecuThruAuthenticationException)e).getErrorCode();
						if("SYS_999".equals(errorCode))
						{
							throw new ConnectionFailException("SERVER_CONNECTION");
						}
						else if("SYS_990".equals(errorCode))
						{							
							throw new ConnectionFailException("SEARCHMODE_CONNECTION");
						}
						else
						{
							throw e;
						}
					}
					else
					{
						//In other cases, return to beginning window of login page
						throw new UnexpectedException("Unexpected Error 1 : " + e.getMessage());
					}
				}
				//In other cases, return to beginning window of login page
				else
				{
					// The number in the message shows the path taken: 1 for an
					// AuthenticationException that matched no case, 2 for any other exception. The
					// general branch below uses the same scheme.
					throw new UnexpectedException("Unexpected Error 2 : " + e.getMessage());
				}
			}		
		}
		else
		{			
			// A PINCODE domain skips the password check and switches the login type to "PinCode"
			// before authenticating. A failure to set it is only printed, and authentication still
			// goes ahead.
			if("PINCODE".equals(domain))
			{
				//Switch the login type of AuthenticationSettings to PIN code during authentication
				try {
					authenticationSettings.setProperty(AuthenticationSettingEnum.LOGIN_TYPE.getValue(), "PinCode");
				} catch (PropertyNotFoundException e) {
					e.printStackTrace();
				}
			}
			else
			{
				//If domain is not PIN code but password is null, throw an exception
				if(passwd == null || passwd.length() == 0)
				{
					// Thrown before the try, so the finally below does not run. The login type was
					// changed only for PINCODE, so it needs no restoring here.
					throw new NullPasswordException("Password is null.");
				}				
			}
						
			try
			{
				// SYNCTHRU uses DriverAuthenticationToken, which carries an extra group flag;
				// every other provider uses a plain UsernamePasswordAuthenticationToken.
				if("SYNCTHRU".equals(providerName))
				{	
					boolean isGroup = false;
					// The group flag is set only for a permission of "GROUP" in any letter case,
					// such as "group". A null or blank permission gives false.
					if(!StringUtils.isBlank(permission) && "GROUP".equalsIgnoreCase(permission))
						isGroup = true;
					
					DriverAuthenticationToken authRequest = new DriverAuthenticationToken(domain + "\\" + userID, passwd, isGroup);				
					SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String)authRequest.getPrincipal());
					aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, authLoginScreenType);
					aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.RUI);
					authRequest.setDetails(aaUserDetails);
					authResult = authenticationManager.authenticate(authRequest);					
				}
				else
				{
					UsernamePasswordAuthenticationToken authRequest = new UsernamePasswordAuthenticationToken(domain + "\\" + userID, passwd);
					SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String)authRequest.getPrincipal());
					
					// PIN logins always report login type PIN and UI LUI, whatever
					// authLoginScreenType says. Other domains pass the caller's type with UI RUI.
					if("PINCODE".equals(domain))
					{
						aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, LoginScreenType.PIN);
						aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.LUI);
					}
					else
					{
						aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, authLoginScreenType);
						aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.RUI);
					}
					
					authRequest.setDetails(aaUserDetails);				 
					authResult = authenticationManager.authenticate(authRequest);					
				}
			}
			catch (LockedException le)
			{
				// LockedException is caught before the general handler, so a locked account
				// reaches the caller unchanged and skips the message checks below.
				Logging.printv(40000, "-----> [procLoginAuth] LockedException occurred.");
				le.printStackTrace();
				throw le;
			}
			catch (Exception e)
			{
				Logging.printv(40000, "-----> [procLoginAuth] Exception occurred.");
				e.printStackTrace();
				//Integrate exception of xoa spring security
				if(e instanceof AuthenticationException)
				{
					// The message test runs before the type tests. Any AuthenticationException
					// whose message contains "connection" or "server settings", in any letter
					// case, becomes ConnectionFailException, even a BadCredentialsException.
					String msg = e.getMessage().toLowerCase();
					if(msg.contains("connection") || msg.contains("server settings"))
					{
						throw new ConnectionFailException("SERVER_CONNECTION");
					}
					else if(e instanceof ProviderNotFoundException
							|| e instanceof UsernameNotFoundException
							|| e instanceof BadCredentialsException
							|| e instanceof NetworkAuthenticationException)
					{						
						// These four types are rethrown unchanged. After them, a KERBEROS
						// AuthenticationServiceException, or any remaining AuthenticationException
						// under SMB, becomes NotMatchPasswordException, and the rest become
						// UnexpectedException.
						throw e;
					}
					else if("KERBEROS".equals(providerName) && !(e instanceof NetworkAuthenticationException) && 
							e instanceof AuthenticationServiceException)
					{
						//Information that Password is incorrect
						throw new NotMatchPasswordException("Not Match Password.");
					}
					else if("SMB".equals(providerName))
					{
						//Information that Password is incorrect
						throw new NotMatchPasswordException("Not Match Password.");
					}
					else
					{
						//In other cases, return to beginning window of login page
						throw new UnexpectedException("Unexpected Error 1 : " + e.getMessage());
					}
				}
				else
				{
					//In other cases, return to beginning window of login page
					throw new UnexpectedException("Unexpected Error 2 : " + e.getMessage());
				}
			}
			finally {
				//Restore the login type of AuthenticationSettings to IDPW
				if("PINCODE".equals(domain))
				{
					// Runs whether authentication succeeded or failed, and always sets "IDPW"
					// rather than whatever value was there before. A failure here is printed, not
					// thrown, so the authentication exception still reaches the caller.
					try {
						authenticationSettings.setProperty(AuthenticationSettingEnum.LOGIN_TYPE.getValue(), "IDPW");
					} catch (PropertyNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return authResult;
	}
	
	/**
	 * Process the card registration.
	 * 
	 * @param cardNo(Card ID)
	 * @param domain
	 * @param userID
	 * @param passwd
	 * @param passCode
	 * @param permission 
	 */
	public void procCardRegistration(String cardNo, String domain, String userID, String passwd, String passCode, String permission) throws Exception {
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- CustomLoginManager.procCardRegistration() START!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		
		//Delete the existing data related with cardNo.
		secuThruDB.delete(LoginScreenType.CARD, cardNo);
		
		// The preceding delete removes any mapping for this card, so registering the same card
		// again replaces its mapping instead of adding a second one. An exception from the delete
		// or the insert propagates to the caller.
		SecuThruRow row = new SecuThruRow();
		row.setLOGINTYPE(LoginScreenType.CARD);
		row.setKEY(cardNo);
		row.setDOMAIN(domain);
		row.setUSER_ID(userID);
		row.setUSER_PWD(passwd);
		row.setPASSCODE(passCode);
		row.setPERMISSION(permission);
		// START_DATE is the registration time taken from this device's clock.
		row.setSTART_DATE(new Date());
		int iInsertedCnt = secuThruDB.insert(row);
		
		// Peers are updated only when exactly one row was inserted and at least one peer device
		// exists. getPeerDeviceList returns null on a query error, which also skips sharing.
		if(iInsertedCnt == 1)
		{
			//Get the list of peer device
			List<SecuThruSPPRow> peerDeviceList = getPeerDeviceList();				
			if(peerDeviceList != null && peerDeviceList.size() > 0)
			{
				try 
				{
					//Share the new user mapping with the peer devices
					userInfoBindService.bindRow(row);
				} 
				catch (Exception e) 
				{				 
					// A failed share is printed and ignored while the local mapping stays, so
					// peers can hold different data from this device.
					e.printStackTrace();
				}	
			}
		}
	}

	/**
	 * Process the logout.
	 * 
	 * @return boolean
	 */
	public boolean procLogOut(DeviceSession deviceSession, String strPrincipalID) throws Exception {
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- CustomLoginManager.procLogOut() START!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		
		try
		{				
			// 1. Remove the credential of device			
			Logging.printv(30000, "-----> [procLogOut] strPrincipalID : " + AESUtil.encryptForLog(strPrincipalID));
			
			// Without a principal id, the id is read from the device's primary credential through
			// getPrincipalID.
			if(StringUtils.isBlank(strPrincipalID))
			{
				strPrincipalID = getPrincipalID(deviceSession);
			}

			RemoveCredentialParams credentialParams = new RemoveCredentialParams();
			
			SensitiveStringWrapper principalID = SensitiveStringWrapper.create(strPrincipalID);
			
			if(principalID!= null)
				Logging.printv(10000, "-----> [procLogOut] principalID : " + AESUtil.encryptForLog(principalID.getString()));
			
			// Removal is by principal id, with exactly one id in the list.
			List<SensitiveStringWrapper> listSensitiveStringWrapper = new ArrayList<SensitiveStringWrapper>();
			listSensitiveStringWrapper.add(principalID);
			credentialParams.principalIds = listSensitiveStringWrapper;
			
			Logging.printv(30000, "-----> 7 START!!");
			customLoginMgrService.removeCredentials(deviceSession, credentialParams);
			Logging.printv(30000, "-----> 7 END!!");
			
		}
		catch (Exception e)
		{
			// Any error, including one from removeCredentials, returns false instead of throwing,
			// and the closing log lines are skipped.
			e.printStackTrace();
			return false;
		}
		
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- CustomLoginManager.procLogOut() END!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		
		return true;		
	}
	
	/**
	 * Whether LUI login is blocked or not in case of successive failure to enter the passcode.
	 * 
	 * @param passcodeblock
	 * @return boolean
	 */	
	public boolean isPasscodeBlocked(String passcodeblock)
	{
		// Uses the class object as the lock, the same one as increasePasscodeRetry and
		// resetPasscodeRetry, because the map is static and shared by all instances.
		synchronized (CustomLoginManager.class) {
		if(passcodeUserMap == null)
			passcodeUserMap = new HashMap<String, PasscodeRetryInfo>();
		
		PasscodeRetryInfo info = passcodeUserMap.get(passcodeblock);
		
		// The first check for a key creates a zeroed entry and reports the key as not blocked.
		// increasePasscodeRetry ignores keys without an entry, so this call must come first.
		if(info == null)
		{
			info = new PasscodeRetryInfo();
			info.retryCount = 0;
			info.blockedTime = 0;
			info.firstFailTime = 0;
			passcodeUserMap.put(passcodeblock, info);
			
			return false;
		}
		
		Logging.printv(30000, "-----> [isPasscodeBlocked] passcodeblock : " + AESUtil.encryptForLog(passcodeblock));
		Logging.printv(30000, "-----> [isPasscodeBlocked] retryCount    : " + info.retryCount);
		Logging.printv(30000, "-----> [isPasscodeBlocked] blockedTime   : " + info.blockedTime);
		Logging.printv(30000, "-----> [isPasscodeBlocked] firstFailTime : " + info.firstFailTime);
		
		// Only a count of 3 or more can block. For example, blockedTime at t = 40 s blocks until t
		// = 220 s; the first check at or after that resets the entry and lets the attempt through.
		if(info.retryCount >= passcodeRetryLimit)
		{
			long prevTime = info.blockedTime;
			long currentTime = System.currentTimeMillis();
			long elapsedTime = currentTime-prevTime;
			
			if(elapsedTime < passcodeRetryBlockPeriod)
			{
				//It is still blocked because the blocking period is not over.
				return true;
			}
			else
			{	
				// This nested call takes the same class lock again, which Java monitors allow.
				resetPasscodeRetry(passcodeblock);
				return false;
			}
		}
		else
		{		
			return false;
		}		
		}
	}
	
	/**
	 * In case of successive failure to enter the passcode, increase retry count the user.
	 * 
	 * @param passcodeblock(Card ID or Username according to SecuThruMIBService)
	 */
	public void increasePasscodeRetry(String passcodeblock)
	{
		synchronized (CustomLoginManager.class) {
		if(passcodeUserMap == null)
			passcodeUserMap = new HashMap<String, PasscodeRetryInfo>();
		PasscodeRetryInfo info = passcodeUserMap.get(passcodeblock);
		
		// Unknown keys are ignored, so failures before the first isPasscodeBlocked call for that
		// key are not counted.
		if(info == null)
			return;
		
		// If retry period is over after first failure then retry count is zero again for that user.
		if(info.retryCount > 1 && info.retryCount < passcodeRetryLimit)
		{
			// In case of retry count more than 1 and less than 3
			long prevTime = info.firstFailTime;
			// Only a count of exactly 2 is aged, and a count of 1 never is. For example, failures
			// at t = 0 s and 30 s give 2; a third at t = 90 s is more than 60 s after the first,
			// so the count restarts and ends at 1.
			long currentTime = System.currentTimeMillis();
			long elapsedTime = currentTime-prevTime;
			
			if(elapsedTime > passcodeRetryResetPeriod)
			{
				info.retryCount = 0;
			}
		}
		
		// The increment runs after any reset, so a failure that triggers a reset counts as the
		// first of a new series.
		info.retryCount = info.retryCount + 1;
		
		// A count of 1 stamps firstFailTime; reaching 3 stamps blockedTime. Further failures at 3
		// or more raise the count again and move blockedTime forward, which lengthens the block.
		if(info.retryCount == 1)
		{
			// First failure time
			info.firstFailTime = System.currentTimeMillis();
		}
		else if(info.retryCount >= passcodeRetryLimit)
		{
			// Blocked time
			info.blockedTime = System.currentTimeMillis();
		}
		}
	}
	
	/**
	 * Reset the retry count and times of the user.
	 * 
	 * @param passcodeblock(Card ID or Username according to SecuThruMIBService)
	 */
	public void resetPasscodeRetry(String passcodeblock)
	{
		synchronized (CustomLoginManager.class) {
		if(passcodeUserMap == null)
			passcodeUserMap = new HashMap<String, PasscodeRetryInfo>();
		PasscodeRetryInfo info = passcodeUserMap.get(passcodeblock);
		
		// Keys with no entry are left alone. An existing entry is zeroed rather than removed, so
		// the next isPasscodeBlocked call finds it and reports the key as not blocked.
		if(info == null)
			return;
		
		info.retryCount = 0;
		info.blockedTime = 0;
		info.firstFailTime = 0;
		}
	}
	
	/**
	 * Whether providerName and Domain are supported by this software or not.
	 *
	 * @param providerName
	 * @param domain
	 * @return boolean
	 */
	public boolean isSupportedProvider(String providerName, String domain)
	{
		// A "LOCAL" domain is accepted with any provider name, even one not listed below.
		if("LOCAL".equals(domain))
		{
			return true;
		}
		
		// Exact, case-sensitive match against seven names. A null provider name gives false unless
		// the domain is "LOCAL".
		if("LOCAL".equals(providerName)
				|| "LDAP".equals(providerName)
				|| "KERBEROS".equals(providerName)
				|| "SMB".equals(providerName)
				|| "SYNCTHRU".equals(providerName)
				|| "SLDAP".equals(providerName)
				|| "STDACCOUNT".equals(providerName))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Get the providers of web device, store them, and use them consistently. 
	 * 
	 * @param deviceSession
	 * @param webDeviceIp
	 */
	public void getWebProviders(DeviceSession deviceSession, String webDeviceIp) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getWebProviders() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		try
		{
			//In login page, in order to know what methods are used for authentication of this device.
			Providers providers = customLoginMgrService.getProviders(deviceSession);
			
			Logging.printv(30000, "-----> [getWebProviders][" + webDeviceIp + "] set the providers of web device.");
			// Stored under the web device IP, so later calls for the same IP reuse it without
			// asking the device again.
			WebDeviceLoginInfo.setWebProviders(webDeviceIp, providers);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getWebProviders() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
	}
	
	/**
	 * Get the AuthMode to know what authentication mode of device.
	 * 
	 * @param deviceSession
	 * @param webDeviceIp
	 * @return AuthMode
	 */
	public AuthMode getAuthMode(DeviceSession deviceSession, String webDeviceIp) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getAuthMode() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		AuthMode authMode = null;
		
		Providers providers = WebDeviceLoginInfo.getWebProviders(webDeviceIp);
		
		// The device is asked only when the cache has no entry, and the cache is read again
		// afterwards. If the fetch failed, the result is null.
		if(providers == null)
		{
			getWebProviders(deviceSession, webDeviceIp);
			providers = WebDeviceLoginInfo.getWebProviders(webDeviceIp);
		}
		
		if(providers != null)
		{
			authMode = providers.authMode;
			
			Logging.printv(30000, "-----> [getAuthMode] authMode : " + authMode);
		}	
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getAuthMode() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return authMode;
	}
	
	/**
	 * Get the String providerName to know what provider name of device.
	 * 
	 * @param deviceSession
	 * @param webDeviceIp
	 * @return String providerName
	 */
	public String getProviderName(DeviceSession deviceSession, String webDeviceIp) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getProviderName() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		String strProviderName = "";
		Providers providers = WebDeviceLoginInfo.getWebProviders(webDeviceIp);
		
		// Same cache-miss handling as getAuthMode; if the fetch fails, the result stays "".
		if(providers == null)
		{
			getWebProviders(deviceSession, webDeviceIp);
			providers = WebDeviceLoginInfo.getWebProviders(webDeviceIp);
		}
		
		if(providers != null)
		{	
			List<ProviderName> providerNames = providers.activePrimaryProviders;
			ProviderName providerName = null;
			// Every non-null entry overwrites the result, so the last one wins. For example,
			// [LDAP, null] gives LDAP's JSON string, and an empty list leaves "".
			for(int i=0;i<providerNames.size();i++)
			{
				providerName = providerNames.get(i);
				if(providerName != null)
				{
					strProviderName = providerName.getJsonString();
				}
			}
		}
		
		Logging.printv(30000, "-----> [getProviderName] strProviderName : " + strProviderName);
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getProviderName() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return strProviderName;
	}
	
	/**
	 * Check the license is activated or not.
	 * 
	 * @return true or false
	 */
	public boolean checkLicense() throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.checkLicense() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// Both the device setting and the static LicenseInfo flag must be active. The device
		// setting is checked first, and if it is off the second is not read.
		if(!secuThruMIBService.getLicenseActivationState()) 
		{
			Logging.printv(30000, "-----> [checkLicense] SecuThruLite license is not activated.");
			return false;
		}
		
		if(!LicenseInfo.isLicenseActivate()) 
		{
			Logging.printv(30000, "-----> [checkLicense] SecuThruLite XOA-Web license is not activated.");
			return false;
		}
				
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.checkLicense() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return true;
	}
	
	/**
	 * Check the BCPS device is valid or not.
	 * 
	 * @param deviceSession
	 * @return true or false
	 */
	public boolean checkDevice(DeviceSession deviceSession) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.checkDevice() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		boolean bResult = false;
		// getMacAddrAndSerialNumber fills both slots with "" when a value is not found.
		String[] returnArr = getMacAddrAndSerialNumber(deviceSession);
		String macAddress = "";
		String serialNumber = "";
		
		if(returnArr != null)
		{
			macAddress = returnArr[0];
			serialNumber = returnArr[1];
		}
		
		// The device list is read before the MAC and serial checks, so a null list returns false
		// even when those values are blank.
		List<BCPSDeviceRow> bcpsDeviceRowList = bcpsDeviceDBService.selectAll();
		
		if(bcpsDeviceRowList == null)
		{
			Logging.printv(40000, "-----> [checkDevice] BCPS Device List is null.");
			return false;
		}
		else
		{
			// A blank MAC or serial returns false without scanning, so a device reporting neither
			// can never match a row that also has them blank.
			if(StringUtils.isBlank(macAddress))
			{
				Logging.printv(40000, "-----> [checkDevice] macAddress is null.");
				return false;
			}
			
			if(StringUtils.isBlank(serialNumber))
			{
				Logging.printv(40000, "-----> [checkDevice] serialNumber is null.");
				return false;
			}
			
			BCPSDeviceRow bcpsDeviceRow = null;
			Iterator<BCPSDeviceRow> bcpsDeviceItr = bcpsDeviceRowList.iterator();
			
			// Scans every row, logging each, even after a match; the result is true if any row
			// matches both values.
			while(bcpsDeviceItr.hasNext())
			{
				bcpsDeviceRow = bcpsDeviceItr.next();
				Logging.printv(10000, "-----> [checkDevice] bcpsDeviceRow.getMac_address() : " + bcpsDeviceRow.getMac_address());
				Logging.printv(10000, "-----> [checkDevice] bcpsDeviceRow.getSerial_number() : " + bcpsDeviceRow.getSerial_number());
				
				//Compare the macAddress and serialNumber of device with DB info
				if(macAddress.equals(bcpsDeviceRow.getMac_address()) && serialNumber.equals(bcpsDeviceRow.getSerial_number()))
				{
					// The comparison uses case-sensitive String.equals, so rows must hold the MAC
					// in the same uppercase, colon-separated form built by
					// getMacAddrAndSerialNumber, such as "00:1A:2B:3C:4D:5E".
					bResult = true;
				}				
			}			
		}		
		
		Logging.printv(30000, "-----> [checkDevice] result : " + bResult);
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.checkDevice() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return bResult;	
	}
	
	/**
	 * Get the macAddress and serialNumber of this device.
	 * 
	 * @param deviceSession
	 * @return String[](index 0 : macAddress, 1 : serialNumber)
	 */
	public String[] getMacAddrAndSerialNumber(DeviceSession deviceSession) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getMacAddrAndSerialNumber() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// Both slots default to "", and the array is never null, even when the device returns no
		// SystemDev.
		String[] returnArr = new String[2];
		String macAddress = "";
		String serialNumber = "";
		
		SystemDev systemDev = customLoginMgrService.getSystemDev(deviceSession);
		
		if(systemDev != null)
		{
			List<SystemDevModule> systemDevModuleList = systemDev.modules;
			Iterator<SystemDevModule> sysDevModuleItr = systemDevModuleList.iterator();
			SystemDevModule sysDevModule = null;
			while(sysDevModuleItr.hasNext())
			{
				sysDevModule = sysDevModuleItr.next();
				
				// Only Network modules supply the MAC; other module types are skipped.
				if(sysDevModule instanceof Network)
				{
					Network network = (Network)sysDevModule;
					if( network != null )
					{
						List<Integer> macAddressPart = network.config.macAddress.macAddressParts;
						
						for( int i = 0; i < macAddressPart.size(); i++ ) {
							
							// "%02X" writes each part as uppercase hex padded to two digits, and a
							// colon follows every part but the last. For example, parts [0, 26,
							// 43] give "00:1A:2B".
							String part = String.format("%02X", macAddressPart.get(i));
							
							if( i == (macAddressPart.size()-1) ) {
								macAddress = macAddress.concat(part);
							}
							else {
								macAddress = macAddress.concat(part+":");
							}
						}
						
						Logging.printv(10000, "-----> [getMacAddrAndSerialNumber] macAddress :" + macAddress);	
					}
				}
			}
			
			// The serial number comes from HardwareElementAttribute entries among the system
			// attributes; with several, the last one wins.
			List<Attribute> sysAttrList = systemDev.getAttributes();            	            			
			Iterator<Attribute> sysAttrItr = sysAttrList.iterator();
			Attribute attAux = null;
			
			while(sysAttrItr.hasNext())
			{
				attAux = sysAttrItr.next();
				
				if(attAux instanceof HardwareElementAttribute)
	            {
	            	HardwareElementAttribute hardwareAttr = (HardwareElementAttribute) attAux;
	            	                         	
	            	serialNumber = hardwareAttr.serialNumber;
	            	Logging.printv(10000, "-----> [getMacAddrAndSerialNumber] serialNumber :" + serialNumber);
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
	 * Get the detailed authority of user in this device.
	 * 
	 * @param deviceSession
	 * @param simpleAuthority
	 * @return true or false
	 */
	public boolean getAuthority(DeviceSession deviceSession, SimpleAuthority simpleAuthority) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getAuthority() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		boolean bAuthority = false;		
		try
		{
			// Returns true if the authority list of any primary credential contains the requested
			// authority, as decided by SimpleAuthority's equals. An XraException gives false.
			List<AuthCredInfo> authCredInfoList = customLoginMgrService.getCredentialList(deviceSession);
			List<SimpleAuthority> listSimpleAuthority = null;
			if (authCredInfoList != null)
			{		
				for (AuthCredInfo aci : authCredInfoList)
				{					
					if (aci.primaryPrincipal)
					{
						listSimpleAuthority = aci.principalAuthorities;						
						if(!listSimpleAuthority.isEmpty() && listSimpleAuthority.contains(simpleAuthority))
						{
							bAuthority = true;
						}
							
						//Log every authority of the user
						SimpleAuthority simpleAuthorityTemp = null;
						// Every authority of the primary credential is logged, not only the one
						// asked for.
						for(int i=0;i<listSimpleAuthority.size();i++)
						{
							simpleAuthorityTemp = listSimpleAuthority.get(i);
							Logging.printv(10000, "-----> [getAuthority] authority : "+simpleAuthorityTemp.toString());
						}
						
						Logging.printv(30000, "-----> [getAuthority] " + simpleAuthority + " : " + bAuthority);
					}
				}			
			}
		}
		catch (XraException xe)
		{
			xe.printStackTrace();
			return false;
		}
		
		return bAuthority;
	}
	
	/**
	 * Get the count of peer device.
	 * 
	 * @return count of peer device
	 */
	public int getPeerDeviceCnt() throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getPeerDeviceCnt() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// Called outside the try, but getPeerDeviceList catches query errors itself and returns
		// null, which counts as 0 here.
		List<SecuThruSPPRow> peerDeviceList = getPeerDeviceList();
		int iPeerDeviceCnt = 0;
		
		try
		{
			if(peerDeviceList != null)
			{
				iPeerDeviceCnt = peerDeviceList.size();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logging.printv(40000, "-----> [getPeerDeviceCnt] Count of Peer device is 0.");			
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getPeerDeviceCnt() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return iPeerDeviceCnt;
	}
	
	/**
	 * Get the list of peer device.
	 * 
	 * @return peerDeviceInfoList
	 */
	public List<SecuThruSPPRow> getPeerDeviceList() throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getPeerDeviceList() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		List<SecuThruSPPRow> peerDeviceList = null;
		
		try
		{
			// Any query error is printed and yields null. Callers treat null like having no peers:
			// procCardRegistration skips sharing and getPeerDeviceCnt reports 0.
			peerDeviceList = secuThruSPPDB.selectAll();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logging.printv(40000, "-----> [getPeerDeviceList] List of Peer device is null.");
		}		
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getPeerDeviceList() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		return peerDeviceList;
	}
	
	/**
	 * Get the Mapping information of peer device.
	 * 
	 * @param webDeviceIp
	 * @param strLoginScreenType
	 * @param strKey
	 * @return SecuThruRowInfo
	 */
	public SecuThruRowInfo getUserMappingInfoOfPeerDevice(String webDeviceIp, String strLoginScreenType, String strKey) throws Exception {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getUserMappingInfoOfPeerDevice() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		SecuThruRowInfo secuThruRowInfo = null;
				
		// CustomLoginUtil converts the login type string before the lookup at webDeviceIp. Unlike
		// most methods here, exceptions from the lookup reach the caller.
		secuThruRowInfo = userInfoBindService.searchRow(webDeviceIp, CustomLoginUtil.convertToLoginScreenType(strLoginScreenType), strKey);
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.getUserMappingInfoOfPeerDevice() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");		
		
		return secuThruRowInfo;
	}
	
	/**
	 * Copy the user mapping information to this device.
	 * 
	 * @param secuThruRowInfo
	 */
	public void copyUserMappingInfo(SecuThruRowInfo secuThruRowInfo) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.copyUserMappingInfo() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		try
		{			
			if(secuThruRowInfo != null)
			{
				// Inserts only when the login type, key, domain, user id and password are all
				// present; the passcode and permission may be empty. Unlike procCardRegistration,
				// no existing row for the key is deleted first.
				if(secuThruRowInfo.getLOGINTYPE() != null && !StringUtils.isBlank(secuThruRowInfo.getKEY()) 
						&& !StringUtils.isBlank(secuThruRowInfo.getDOMAIN())
						&& !StringUtils.isBlank(secuThruRowInfo.getUSER_ID()) 
						&& !StringUtils.isBlank(secuThruRowInfo.getUSER_PWD()))
				{
					int iInsertedCnt = secuThruDB.insert(secuThruRowInfo);
					Logging.printv(30000, "-----> [copyUserMappingInfo] inserted row count is " + iInsertedCnt + ".");					
				}
				else
				{
					Logging.printv(40000, "-----> [copyUserMappingInfo] Some value of attributes is null.");
				}
			}
			else
			{
				Logging.printv(40000, "-----> [copyUserMappingInfo] userMappingInfo is null.");
			}
		}
		catch (Exception e)
		{
			// Insert errors are printed only. The caller gets nothing back, so the inserted count
			// appears only in the log.
			e.printStackTrace();
		}		
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- CustomLoginManager.copyUserMappingInfo() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
	}
}
