/*
 * Processes login form posts on the card login path as a Spring Security AbstractProcessingFilter.
 * attemptAuthentication runs each attempt behind a lock and hands it to attemptAuth. attemptAuth
 * reads the form parameters, checks the domain and license, then branches on the provider name,
 * the domain and the filtercheck value: into the SCARD, SLDAP or SCLOUD helpers, or into a general
 * path that looks up stored card, PIN or device rows in SecuThruDB before authenticating. Many
 * outcomes, successful passcode changes among them, are reported by throwing
 * AuthenticationException subclasses, and determineFailureUrl maps each exception type plus the
 * filtercheck, proc_code and ontabid parameters to the next page. The user name, stored domain and
 * admin-login flag found during an attempt live in instance fields and are copied to request
 * attributes so the failure URL can carry them. A static map keyed by code and screen type counts
 * wrong passcodes and blocks further tries for a while.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.AuthenticationLockForLUI;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.UserInfoBindService;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.SCPHostedAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.SCPHostedException;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.SCPHostedExceptionReason;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.SCPHostedUser;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardIdNotFoundException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardLoginConfigurationException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardPasscodeErrorException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardPasscodeSuccessException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardPasswordErrorException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CardPreRegisteredException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.ConnectionFailException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CustomMessageException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CustomProviderCardPasscodeChangeSuccessException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.CustomProviderException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.DeviceIdNotFoundException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.InvalidFilterException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.LDAPMappingFieldException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.LicenseExpiredException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.NotSupportedLoginTypeException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.NullPasswordException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.PasscodeRegisterAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.PasscodeRegisterErrorException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.PinNotFoundException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.ScardLicenseExpiredException;
import com.samsung.solution.bcps.secuthrulite.login.lui.exception.UnexpectedSecuThruException;

import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ca.aa.DriverAuthenticationToken;
import net.obsalio.ca.aa.PinCodeNotFindException;
import net.obsalio.ca.network.auth.NetworkAuthenticationException;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.exception.PropertyNotFoundException;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.message.Message;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.LockedException;
import org.springframework.security.providers.ProviderNotFoundException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.ui.AbstractProcessingFilter;
import org.springframework.security.ui.FilterChainOrder;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.security.util.TextUtils;

/**
 * The base filter calls attemptAuthentication for posts to the processing URL. It then calls
 * determineTargetUrl on success, or determineFailureUrl with the thrown exception on failure, so
 * every page transition here depends on which exception leaves attemptAuth.
 */
public class CardAuthenticationProcessingFilterForLUI extends AbstractProcessingFilter{
	
	/**
	 * These names are compared against both the normalised provider name and the j_domain value.
	 * LOCAL lets an SCARD provider log in without an active license. PINCODE is substituted when a
	 * PIN entered under LOCAL has no stored row.
	 */
	private static final String DOMAIN_NAME_PINCODE = "PINCODE";
	private static final String DOMAIN_NAME_SAMSUNG_CLOUD = "SCLOUD";
	private static final String DOMAIN_NAME_LOCAL = "LOCAL";
	private static final String DOMAIN_NAME_SCARD = "SCARD";
	private static final String DOMAIN_NAME_SLDAP = "SLDAP";
	private static final String PROVIDER_NAME_SCARD = "SCARD";
	private static final String PROVIDER_NAME_SLDAP = "SLDAP";
    
	/**
	 * Default form parameter names; the matching instance fields below start with these values,
	 * and the obtain methods read the request through those fields.
	 */
	public static final String SPRING_SECURITY_FORM_DOMAIN_KEY = "j_domain";
	public static final String SPRING_SECURITY_FORM_SCREENTYPE_KEY = "j_screentype";
    public static final String SPRING_SECURITY_FORM_USERNAME_KEY = "j_username";
    public static final String SPRING_SECURITY_FORM_PASSWORD_KEY = "j_password";
    public static final String SPRING_SECURITY_FORM_CODE_KEY = "j_code";
    public static final String SPRING_SECURITY_FORM_PERMISSION_KEY = "j_permission";
    public static final String DEFAULT_TARGET = "j_targetAuthSuccess";
    public static final String REGISTER_TARGET = "j_registerurl";
    public static final String SPRING_SECURITY_FORM_PASSWORD_KEY2 = "j_password_2";
    public static final String CHANGEPASSWORD_TARGET = "j_changepwdpath";
    public static final String CARD_PASSCODE = "j_passcode";
    public static final String SPRING_SECURITY_FORM_FILTER_CHECK = "filtercheck";
    public static final String SPRING_SECURITY_FORM_ONTABID = "ontabid";
    public static final String SPRING_SECURITY_FORM_proc_code = "proc_code";
    
    /**
     * Session attribute holding the HTML-escaped last user name, written before each
     * authentication when a session exists or may be created.
     */
    public static final String SPRING_SECURITY_LAST_USERNAME_KEY = "SPRING_SECURITY_LAST_USERNAME";

    /**
     * Request attribute keys that carry per-attempt values from attemptAuthentication to
     * determineFailureUrl, which runs later in the same request.
     */
    private static final String ATTR_USER_NAME = "CardAuthenticationProcessingFilterForLUI.user_name";
    private static final String ATTR_ROW_DOMAIN = "CardAuthenticationProcessingFilterForLUI.row_domain";
    private static final String ATTR_IS_ADMIN_LOGIN = "CardAuthenticationProcessingFilterForLUI.isAdminLogin";

    /**
     * Parameter names read by the obtain methods; they start as the constants above.
     */
    private String screentypeParameter = SPRING_SECURITY_FORM_SCREENTYPE_KEY;
    private String usernameParameter = SPRING_SECURITY_FORM_USERNAME_KEY;
    private String passwordParameter = SPRING_SECURITY_FORM_PASSWORD_KEY;
    private String domainParameter = SPRING_SECURITY_FORM_DOMAIN_KEY;
    private String codeParameter = SPRING_SECURITY_FORM_CODE_KEY;
    private String filterParameter = SPRING_SECURITY_FORM_FILTER_CHECK;
    private String ontabidParameter = SPRING_SECURITY_FORM_ONTABID;
    private String proc_codeParameter = SPRING_SECURITY_FORM_proc_code;
    private String passcodeParameter = CARD_PASSCODE;    
    private String changepwdpathParameter = CHANGEPASSWORD_TARGET;    
    private String permissionParemeter = SPRING_SECURITY_FORM_PERMISSION_KEY;
    

    /**
     * Collaborators injected through the setters. They are used without null checks, so each must
     * be set before the first login post reaches the filter.
     */
    private AuthenticationSettings 	authenticationSettings;
    private SecuThruDB 					secuThruDB;
    /**
     * Per-attempt results held on the shared filter instance. attemptAuthentication clears
     * user_name, row_domain and isAdminLogin under the lock and copies them to request attributes
     * when it finishes, which ties them to one request.
     */
    private String user_name  = "";
    /**
     * Domain-qualified name, domain plus backslash plus username, built only on the SYNCTHRU path
     * for the driver token; it is not cleared between attempts.
     */
    private String fullusername  = "";
    private String isAdminLogin  = "";
    private String row_domain  = "";
    
    private AaManager 					aaManager;
    private CustomAaLoginManager		customAaLoginManager;
    private GeneralAaLoginManager	generalAaLoginManager;
    private SecuThruMIBService			secuthrumibservice;
    private UserInfoBindService			userInfoBindService;
    private SCPHostedAgent			scpHostedAgent;
    /**
     * Held for the whole of each attempt. It serializes attempts because the per-attempt fields
     * above and the login-type setting switched on the PINCODE path are shared by all requests.
     */
    private AuthenticationLockForLUI authenticationLockForLUI;
    
    public void setScpHostedAgent(SCPHostedAgent scpHostedAgent) {
		this.scpHostedAgent = scpHostedAgent;
	}

	public void setSecuThruDB(SecuThruDB secuThruDB) {
		this.secuThruDB = secuThruDB;
	}
	
	public void setAuthenticationSettings(AuthenticationSettings authenticationSettings) {
		this.authenticationSettings = authenticationSettings;
	}
    
    public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public void setCustomAaLoginManager(CustomAaLoginManager customAaLoginManager) {
		this.customAaLoginManager = customAaLoginManager;
	}
    
	public void setGeneralAaLoginManager(GeneralAaLoginManager generalAaLoginManager) {
		this.generalAaLoginManager = generalAaLoginManager;
	}
    
	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}
	
	public void setUserInfoBindService(UserInfoBindService userInfoBindService) {
		this.userInfoBindService = userInfoBindService;
	}
	
	public void setAuthenticationLockForLUI(
			AuthenticationLockForLUI authenticationLockForLUI) {
		this.authenticationLockForLUI = authenticationLockForLUI;
	}

	/**
	 * Entry point called by the base filter. It takes the lock, clears the three per-attempt
	 * fields and runs attemptAuth. The finally block copies the fields into request attributes
	 * before unlocking, so they are present even when attemptAuth throws, which is the case
	 * determineFailureUrl relies on.
	 */
	public Authentication attemptAuthentication(HttpServletRequest request)
		throws AuthenticationException {
		  
		authenticationLockForLUI.lock();
		try{
			user_name = "";
			row_domain = "";
			isAdminLogin = "";
			return attemptAuth(request);
		} finally {
			request.setAttribute(ATTR_USER_NAME, user_name);
			request.setAttribute(ATTR_ROW_DOMAIN, row_domain);
			request.setAttribute(ATTR_IS_ADMIN_LOGIN, isAdminLogin);
			authenticationLockForLUI.unlock();
		}
	}

	
    /**
     * Steps run in this order: read the parameters, validate j_domain, choose a branch by provider
     * name and domain, run the preparation for the filtercheck value, authenticate, then update
     * stored rows. Most outcomes other than plain success leave the method as exceptions.
     */
    public Authentication attemptAuth(HttpServletRequest request)
    throws AuthenticationException {

    	Logging.printv(30000, "[SecureLoginManager] FilterForLUI Start!");
    	
    	// The provider name normalised by LoginUtil is compared further down with SCARD, SLDAP,
    	// SYNCTHRU, KERBEROS and SMB.
    	AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName();
		String providerName = LoginUtil.getProviderName(cp);

		String username = obtainUsername(request);
		String password = obtainPassword(request);
		String code = obtainCode(request);
		String authType = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_TYPE.getValue());

		// Taken raw from the request and only used later in the cardidpwd failure URLs.
		isAdminLogin = request.getParameter("isAdminLogin");
		
		String domain =  obtainDomain(request);
		// row_domain starts as the submitted domain and is overwritten whenever a stored row
		// supplies one, so failure URLs show the domain of the stored account.
		row_domain = domain;
		
		String screentype =  obtainScreentype(request);
		String filterParameter =  obtainFiltercheck(request);
		String ontabid =  obtainOntabid(request);
		String proc_code =  obtainproc_code(request);
		String context =  request.getParameter("context");
		String ip = request.getRemoteAddr();
		String passcode = obtainPasscode(request);
		// Normalised to empty, so the comparisons with stored passcodes and the passcode.equals
		// call in the SLDAP passcode-change branch get a non-null value.
		if(passcode == null) passcode = "";
		
		String fwd = null;
		String permission = obtainPermission(request);

		// proc_code sets the screen type that serves as the key type for the SecuThruDB lookups
		// and updates of this attempt.
		LoginScreenType loginType = LoginUtil.getLoginScreenType(proc_code);
		// Key for the passcode retry map. For example, code A1 gives "A1:" followed by the screen
		// type key; a missing code becomes the text null. The same code on another screen type is
		// counted separately.
		String passcodeblock = code+":"+loginType.getKey();
		
		SecuThruRowInfo rowInfo = null;

		Logging.printv(30000, "[PF] domain          :  %s", domain);
		Logging.printv(30000, "[PF] screentype      :  %s", screentype);
		Logging.printv(30000, "[PF] username        :  %s", CommonUtil.obfuscateEncrypt(username));
		Logging.printv(30000, "[PF] contextpath     :  %s", request.getContextPath());
		Logging.printv(30000, "[PF] context         :  %s", context);
		Logging.printv(30000, "[PF] code            :  %s", CommonUtil.obfuscateEncrypt(code));
		Logging.printv(30000, "[PF] passcode            :  %s", CommonUtil.obfuscateEncrypt(passcode));
		Logging.printv(30000, "[PF] filterParameter :  %s", filterParameter);
		Logging.printv(30000, "[PF] ontabid         :  %s", ontabid);
		Logging.printv(30000, "[PF] authType        :  %s", authType);
		Logging.printv(30000, "[PF] proc_code       :  %s", proc_code);
		Logging.printv(30000, "[PF] ip              :  %s", ip);
		Logging.printv(30000, "[PF] providerName    :  %s", providerName);
		Logging.printv(30000, "[PF] loginType       :  %s", loginType.getKey());

		// validate domain
		// DO NOT SHOW detail error to gui
		boolean validDomain = false;
		// The domain is accepted only if it equals one of the AaManager's configured domains; null
		// or empty is also accepted, and oobAttemptAuthentication then uses LOCAL. For example,
		// with domains LOCAL and SLDAP, j_domain X throws CustomProviderException SEC_001, which
		// determineFailureUrl turns into the login page for the proc_code.
		String [] domains = aaManager.getDomains();
		for( int i=0; i < domains.length; i++ ){
			if(domain != null && domain.equals(domains[i])) {
				validDomain = true;
			}
		}
		if(domain == null || "".equals(domain))
			validDomain = true;

		Logging.printv(30000, "[PF] validDomain     :  %s", validDomain);
		if(validDomain == false) {
			throw new CustomProviderException("SEC_001");
		}
		
		// For the first-step card, PIN and device screens under an SCARD provider, the submitted
		// domain is replaced by SCARD so the SCARD helper handles them whatever the form sent.
		if("firstcard".equals(filterParameter) || "firstpin".equals(filterParameter) || "firstdid".equals(filterParameter)){
			if(DOMAIN_NAME_SCARD.equals(providerName)){
				domain =  DOMAIN_NAME_SCARD;
			}
		}

		Authentication auth = null;

		// The SCARD license check only logs a failure; whether login proceeds depends on the MIB
		// activation state in the next condition.
		if(DOMAIN_NAME_SCARD.equals(providerName) && !DOMAIN_NAME_LOCAL.equals(domain)) {
			try {
				customAaLoginManager.checkLicense();
			} catch (SecuThruAuthenticationException se) {
				Logging.printv(30000, "[PF] checkLicense Ex:"+se.toString());
			}
		}
		
		// Login continues only with an active license, except that an SCARD provider with the
		// LOCAL domain always passes; every other case ends in LicenseExpiredException.
		if((DOMAIN_NAME_SCARD.equals(providerName) && DOMAIN_NAME_LOCAL.equals(domain)) || secuthrumibservice.getLicenseActivationState()){
			// Each helper returns the final result. The last branch is the general path, used for
			// every other provider and domain combination, LOCAL included.
			if(DOMAIN_NAME_SCARD.equals(providerName) && DOMAIN_NAME_SCARD.equals(domain)){
				auth = scardAttemptAuthentication(request, loginType, filterParameter, domain, code, username, password, passcode);
			}else if(DOMAIN_NAME_SLDAP.equals(providerName) && DOMAIN_NAME_SLDAP.equals(domain)){
				auth = sldapAttemptAuthentication(request, loginType, filterParameter, domain, code, username, password, passcode, ip);
			}else if(DOMAIN_NAME_SAMSUNG_CLOUD.equals(domain)) {
				auth = scloudAttemptAuthentication(request, loginType, filterParameter, domain, code, username, password, passcode, ip);
			}else{
				
				// General path, step one: depending on filtercheck, resolve the stored account for
				// the code or finish early. Branches that throw here never reach authentication.
				if("pcdregister".equals(filterParameter) || "didpcdregister".equals(filterParameter)){
					
					//get user_id
					SecuThruRow p_row = secuThruDB.select( loginType, code);					
					// Registering a passcode needs an existing stored row. Its credentials are
					// then authenticated, and on success the submitted passcode is written further
					// down.
					if (p_row == null) {
						throw new PasscodeRegisterErrorException("Passcode error");
					}

					username = p_row.getUSER_ID();
					password = p_row.getUSER_PWD();
					domain = p_row.getDOMAIN();
					row_domain = domain;
					
				}else if("pcdchanged".equals(filterParameter) || "didpcdchanged".equals(filterParameter)){
					
					//pin count threshold
					if(isPasscodeBlocked(passcodeblock)) throw new CardPasscodeErrorException("Blocked");
					
					// Passcode change: refused while blocked. The old passcode is compared with
					// the stored one, and a missing row counts as a mismatch. A match writes the
					// j_password value as the new passcode and throws
					// CardPasscodeSuccessException, which determineFailureUrl routes back to a
					// login page.
					SecuThruRow p_row = secuThruDB.select( loginType, code);
					String row_passcode = "";
					if (p_row != null) {
						row_passcode = p_row.getPASSCODE();						
					}					
					
					if(p_row == null || !row_passcode.equals(passcode)){ // passcode fail
						increasePasscodeRetry(passcodeblock);
						throw new CardPasscodeErrorException("Passcode error");
					}else{
						resetPasscodeRetry(passcodeblock);
						int count = secuThruDB.updatePasscode(loginType, password, code);
						Logging.printv(20000,"[PF] updatePasscode       count:  %s", count);
						throw new CardPasscodeSuccessException("CardPassCode Change Successfully");
					}
					
				}else if("card_passcode".equals(filterParameter) || "did_passcode".equals(filterParameter)){
					
					//pin count threshold
					if(isPasscodeBlocked(passcodeblock)) throw new CardPasscodeErrorException("Blocked");
					
					// Passcode check for card or device login. The submitted passcode is compared
					// with the stored one; a mismatch raises the retry count, and the message says
					// whether this failure reached the block limit.
					SecuThruRow row = secuThruDB.select( loginType, code);
					String row_passcode = "";
					if (row != null) {
						row_passcode = row.getPASSCODE();						
					}					
					
					if(!row_passcode.equals(passcode)){ // passcode fail

						increasePasscodeRetry(passcodeblock);
						if(isPasscodeBlocked(passcodeblock)) {
							throw new CardPasscodeErrorException("Passcode error and blocked");
						} else {
							throw new CardPasscodeErrorException("Passcode error");
						}
					} else {
						resetPasscodeRetry(passcodeblock);
					}
					
					// After a correct passcode, the stored user, password and domain replace the
					// submitted ones for the authentication below.
					if (row != null) {
						username = row.getUSER_ID();
						password = row.getUSER_PWD();
						domain = row.getDOMAIN();						
						row_domain = domain;
					}
					
				}else if("cardinit".equals(filterParameter)){
					
					// Card initialisation only deletes the stored row and reports through
					// BadCredentialsException. determineFailureUrl has no cardinit case for that
					// type, so it returns to the general login page.
					int count = secuThruDB.delete( loginType, code);						
					Logging.printv(20000, "[PF] secuThruDB.delete   count    :  %s", count);				
					throw new BadCredentialsException("Card Init Successfully");
					
				} else if ("pwdchanged".equals(filterParameter) || "pwdpcdchanged".equals(filterParameter) || "didpwdchanged".equals(filterParameter) || "didpwdpcdchanged".equals(filterParameter)){
					
					
					// With fwd set to password, a failed authentication below becomes
					// CardPasswordErrorException when a stored row exists, which opens the
					// change-password page.
					fwd = "password"; // login_fail -> changePassword!!!!
					
					// Only the user and domain come from the stored row. The submitted password is
					// kept as the new one, tested by the authentication below, and written with
					// updatePassword once that succeeds.
					SecuThruRow row = secuThruDB.select( loginType, code);
					if (row != null) {
						username = row.getUSER_ID();
						domain = row.getDOMAIN();
						row_domain = domain;						
					}
					
				}else if("firstcard".equals(filterParameter)){
					
					// First card tap: the card must have a stored row. Otherwise peer devices get
					// CardIdNotFoundException and other devices get CustomMessageException
					// MSG_001.
					SecuThruRow row = secuThruDB.select( LoginScreenType.CARD, code);

					if(row == null){
						if(userInfoBindService.isPeerDevice()){
							throw new CardIdNotFoundException("This card is not registered.");
						}else{
							throw new CustomMessageException("MSG_001");
						}
					} else {
						// PublicKey.modeltype superui sets fwd, so a failed authentication of this
						// account leads to the change-password flow.
						if("superui".equals(PublicKey.modeltype)){
							fwd = "password";
						}
						username = row.getUSER_ID();
						password = row.getUSER_PWD();
						domain = row.getDOMAIN();
						permission = row.getPERMISSION();
						row_domain = domain;
					}
					
				}else if("firstpin".equals(filterParameter)){
					
					// First PIN entry: a stored PIN row supplies the account and permission.
					SecuThruRow row = secuThruDB.select( LoginScreenType.PIN, code);
					
					if(row != null){
						if("superui".equals(PublicKey.modeltype)){
							fwd = "password";
						}
						username = row.getUSER_ID();
						password = row.getUSER_PWD();
						domain = row.getDOMAIN();
						permission = row.getPERMISSION();
						row_domain = domain;
					}else{ // need PIN CODE domain
						// Without a stored row, a PIN is accepted only under LOCAL. The code
						// itself becomes the user name in the PINCODE domain, which switches the
						// login-type setting to PinCode below and skips the empty-password check.
						if(!DOMAIN_NAME_LOCAL.equals(domain)) throw new PinNotFoundException("Pin is not registered");
						domain = DOMAIN_NAME_PINCODE;
						username = code;
					}
					
				}else if("firstdid".equals(filterParameter)){
					//get user_id
					SecuThruRow row = secuThruDB.select( LoginScreenType.MOBILE, code);
					// First device step: an unregistered device id throws
					// DeviceIdNotFoundException, which determineFailureUrl routes by ontabid.
					if(row == null) {						
						throw new DeviceIdNotFoundException("This device is not registered.");
					} else {
						if("superui".equals(PublicKey.modeltype)){
							fwd = "password";
						}	
						
						username = row.getUSER_ID();
						password = row.getUSER_PWD();
						domain = row.getDOMAIN();	
						permission = row.getPERMISSION();
						row_domain = domain;
					}
				} else if ("usepeerinfo".equals(filterParameter)){
					
					Logging.printv(30000, "[PF] usepeerinfo-searchRow! LOCAL,Etc");
					// Looks up account data bound to the requesting IP. A non-success result code
					// is thrown as the message key; a null result leaves the submitted values
					// unchanged.
					rowInfo = userInfoBindService.searchRow(ip, loginType, code);
					
					if(rowInfo != null){
						String resultCode = rowInfo.getCode();
						if(!CommonCode.STATUS_SUCCESS.toString().equals(resultCode)){
							throw new CustomMessageException(resultCode);
						}
						if("superui".equals(PublicKey.modeltype)){
							fwd = "password";
						}
						
						username = rowInfo.getUSER_ID();
						password = rowInfo.getUSER_PWD();
						domain = rowInfo.getDOMAIN();
						permission = rowInfo.getPERMISSION();
						row_domain = domain;
					}
				}
				
				Logging.printv(30000, "[PF] filterParameter: %s", filterParameter);
				
				// Step two, authentication. Exceptions raised inside are translated by the two
				// catch blocks that follow.
				try {
					
					HttpSession session = request.getSession(false);

					// The last user name is stored only if a session exists or the filter may
					// create one, so an attempt does not create a session when creation is
					// disabled.
					if (session != null || getAllowSessionCreation()) {
						request.getSession().setAttribute(SPRING_SECURITY_LAST_USERNAME_KEY, TextUtils.escapeEntities(username));
					}
					
					Logging.printv(30000, "[PF] session providerName: %s", providerName);
					// SYNCTHRU authenticates a DriverAuthenticationToken through the filter's
					// AuthenticationManager; all other providers go through
					// oobAttemptAuthentication.
					if ("SYNCTHRU".equals(providerName)) {
						
						boolean isGroup = false;
						
						// Permission GROUP in any letter case, for example group or Group, marks a
						// group login; null or any other value means a user login.
						if (permission != null &&
							"GROUP".compareToIgnoreCase(permission) == 0) {
							isGroup = true;
						}
						
						fullusername = domain + "\\" + username; // for exception
						
						// An empty password never reaches the provider. Passcode registration
						// reports PasscodeRegisterAuthenticationException and every other filter
						// NullPasswordException; user_name is set first so the failure URL can
						// name the account.
						if (password == null || "".equals(password)) {
							user_name  = username;
							
							if("pcdregister".equals(filterParameter) || "didpcdregister".equals(filterParameter)){
								throw new PasscodeRegisterAuthenticationException("Authenticate Fail!");
							}
							throw new NullPasswordException("password is null");
						}
						
						Authentication authRequest = new DriverAuthenticationToken(fullusername, password, isGroup);
						
						// Returns only on success, so the stored-row updates below run only after
						// authentication succeeded.
						auth = this.getAuthenticationManager().authenticate(authRequest);
						
						// Password-change filters write the password that just authenticated; the
						// combined password-and-passcode filters also write the submitted
						// passcode.
						if("pwdchanged".equals(filterParameter) || "didpwdchanged".equals(filterParameter)){
							int count = secuThruDB.updatePassword(loginType, password, code);
							Logging.printv(20000, "[PF] SYNCTHRU pwdchanged updatePassword count : %s",count);								
						} 	
						if("pwdpcdchanged".equals(filterParameter) || "didpwdpcdchanged".equals(filterParameter)){
							int count = secuThruDB.updatePassword(loginType, password, code);
							Logging.printv(20000, "[PF] SYNCTHRU pwdpcdchanged updatePassword count : %s",count);
							int count_2 = secuThruDB.updatePasscode(loginType, passcode, code);
							Logging.printv(20000, "[PF] SYNCTHRU pwdpcdchanged updatePasscode count:  %s",count_2);
						} 
						if("pcdregister".equals(filterParameter)){
							int count = secuThruDB.updatePasscode(loginType, passcode, code);
							Logging.printv(20000,"[PF] SYNCTHRU registerPasscode       count:  %s", count);				
						}
						
					} else {
						
						// PINCODE switches the shared LOGIN_TYPE setting to PinCode for this
						// authentication. The finally block below sets it back to IDPW, so it does
						// not stay switched for the next attempt. PropertyNotFoundException is
						// only printed.
						if(DOMAIN_NAME_PINCODE.equals(domain)) {	// pin code
							try {
								authenticationSettings.setProperty(AuthenticationSettingEnum.LOGIN_TYPE.getValue(), "PinCode");
							} catch (PropertyNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							if (password == null || "".equals(password)){
								user_name  = username;
								
								if("pcdregister".equals(filterParameter) || "didpcdregister".equals(filterParameter)){
									throw new PasscodeRegisterAuthenticationException("Authenticate Fail!");
								}
								throw new NullPasswordException("password is null");
							}
						}
						
						try {
							// PinCodeNotFindException triggers one retry with the credentials of
							// the stored PIN row; with no row, the PIN is reported as not
							// registered.
							auth = oobAttemptAuthentication(request, loginType, domain, code, username, password, passcode);
						} catch (PinCodeNotFindException ex) {	
							SecuThruRow row = secuThruDB.select( LoginScreenType.PIN, code);
							
							if(row != null){
								
								if("superui".equals(PublicKey.modeltype)){
									fwd = "password";
								}
								username = row.getUSER_ID();
								password = row.getUSER_PWD();
								domain = row.getDOMAIN();	
								permission = row.getPERMISSION();	// "GROUP", "USER"			
								row_domain = domain;
								user_name  = username;
								
								// The retry uses the stored account and may still throw; user_name
								// was set just before, so a failure URL names that account.
								auth = oobAttemptAuthentication(request, loginType, domain, code, username, password, passcode);
								
							}else{
								throw new PinNotFoundException("Pin is not registered");
							}
							
						} finally {
							// back to IDPW login settings
							try {
								// Runs whether or not authentication threw and restores IDPW as
								// the login type.
								authenticationSettings.setProperty(AuthenticationSettingEnum.LOGIN_TYPE.getValue(), "IDPW");
							} catch (PropertyNotFoundException e) {
								e.printStackTrace();
							}
						}
						
						if("pwdchanged".equals(filterParameter) || "didpwdchanged".equals(filterParameter)){
							int count = secuThruDB.updatePassword(loginType, password, code);
							Logging.printv(20000, "[PF] pwdchanged updatePassword count : %s", count);														
						} 	
						if("pwdpcdchanged".equals(filterParameter) || "didpwdpcdchanged".equals(filterParameter)){
							int count = secuThruDB.updatePassword(loginType, password, code);
							Logging.printv(20000, "[PF] pwdpcdchanged updatePassword count : %s", count);		
							int count_2 = secuThruDB.updatePasscode(loginType, passcode, code);
							Logging.printv(20000, "[PF] pwdpcdchanged registerPasscode count : %s",count_2);					
						} 
						if("pcdregister".equals(filterParameter) ||"didpcdregister".equals(filterParameter)){
							int count = secuThruDB.updatePasscode(loginType, passcode, code);
							Logging.printv(20000,"[PF] Register Passcode       count:  %s", count);				
						}
					}
					
				} catch (LockedException e) {
					// LockedException passes through unchanged and bypasses the translation in the
					// next handler.
					e.printStackTrace();
					
					throw e;
				} catch (Exception e) {			
					// Failures are translated in order, and the first rule that applies throws.
					// Peer-info logins get MSG_001. Messages mentioning connection or server
					// settings become ConnectionFailException. A missing provider becomes SEC_001.
					// An unknown user passes through. Passcode-registering filters become
					// PasscodeRegisterAuthenticationException.
					e.printStackTrace();

					if (e instanceof AuthenticationException) {
						
						if("usepeerinfo".equals(filterParameter)){
							throw new CustomMessageException("MSG_001");
						}
						
						// The message is lower-cased first, so for example "Connection refused"
						// matches and becomes ConnectionFailException.
						String msg = e.getMessage().toLowerCase();
						if (msg.contains("connection") || msg.contains("server settings")) {
							throw new ConnectionFailException("Connection Fail", e);
						}
							
						if (e instanceof ProviderNotFoundException) {
							fwd = "";
							throw new CustomProviderException("SEC_001");
						} else if (e instanceof UsernameNotFoundException) {
							throw (AuthenticationException) e;							
						} else if("KERBEROS".equals(providerName) && !(e instanceof NetworkAuthenticationException) && e instanceof AuthenticationServiceException 
								&& ("firstcard".equals(filterParameter) || "firstpin".equals(filterParameter))) {
							// login failed -> changePassword action !!!!
							fwd = "password";
						} else if ("SMB".equals(providerName) && 
							("firstcard".equals(filterParameter) || "firstpin".equals(filterParameter))) {
							// SMB on the first card or PIN step, like the KERBEROS service failure
							// just above, sets fwd so the failure continues into the
							// change-password flow.
							fwd = "password";
						} else if("pcdregister".equals(filterParameter) || "didpcdregister".equals(filterParameter) 
								|| "pwdpcdchanged".equals(filterParameter) || "didpwdpcdchanged".equals(filterParameter) ){
							user_name = username;
							throw new PasscodeRegisterAuthenticationException("Authenticate Fail!");
						}

						// fwd is password for the password-change filters, superui logins, the PIN
						// retry and the KERBEROS and SMB cases. A null fwd is only logged, and the
						// original exception is rethrown.
						if (fwd != null) {
							if ("password".equals(fwd)) {
														
								user_name  = username;
								
								// Only the existence of a stored row for the code decides between
								// CardPasswordErrorException and rethrowing the original failure.
								SecuThruRow row = secuThruDB.select( loginType, code);
								if (row != null) {
									permission = row.getPERMISSION();
									password = row.getUSER_PWD();
									Logging.printv(30000, "[PF start the change password process!]");
									throw new CardPasswordErrorException("Password Error");
								}
								Logging.printv(30000, "[PF Ex 01]");
								throw (AuthenticationException)e;
							}
						}
						else {
							Logging.printv(40000, "[PF] fwd is null "+e.getMessage());
						}
						Logging.printv(30000, "[PF Ex 02]");
						throw (AuthenticationException)e;
					} else {
						Logging.printv(30000, "[PF Ex 04]");
						// Anything that is not an AuthenticationException is wrapped, with its
						// message, in UnexpectedSecuThruException, which determineFailureUrl sends
						// to the general login page.
						throw new UnexpectedSecuThruException("Unexpected Error:"+e.getMessage());
					}
					
				}
				
				Logging.printv(30000, "[PF] filterParameter: %s", filterParameter);
				
				// Step three runs only after success and stores or refreshes the account row. Card
				// registration deletes any previous row for the code, inserts the new one and
				// binds it through UserInfoBindService.
				if ("cardregister".equals(filterParameter)) {
					
					secuThruDB.delete( LoginScreenType.CARD, code);
			
					// The new row keeps the submitted domain, user, password, passcode and
					// permission, with the current time as start date.
					SecuThruRow row = new SecuThruRow();
					row.setLOGINTYPE(LoginScreenType.CARD);
					row.setKEY(code);
					row.setDOMAIN(domain);
					row.setUSER_ID(username);
					row.setUSER_PWD(password);				
					row.setPASSCODE(passcode);
					row.setPERMISSION(permission);
					row.setSTART_DATE(new Date());
					secuThruDB.insert(row);
					
					Logging.printv(30000, "[PF] usepeerinfo-bindRow! LOCAL, Etc");
					userInfoBindService.bindRow(row);
					
				} else if ("didregister".equals(filterParameter)) {
					
					// Device registration stores the same fields under the MOBILE type but does
					// not bind the row.
					secuThruDB.delete( LoginScreenType.MOBILE, code);
					
					SecuThruRow row = new SecuThruRow();
					row.setLOGINTYPE(LoginScreenType.MOBILE);
					row.setKEY(code);
					row.setDOMAIN(domain);
					row.setUSER_ID(username);
					row.setUSER_PWD(password);				
					row.setPASSCODE(passcode);
					row.setPERMISSION(permission);
					row.setSTART_DATE(new Date());
					secuThruDB.insert(row);
					
				} else if ("usepeerinfo".equals(filterParameter)){
					
					// A peer-info login replaces its stored row and binds it again;
					// updateSecuThruRowInfo returns false only when no peer row was found.
					if(updateSecuThruRowInfo(rowInfo)){
						Logging.printv(30000, "[PF] usepeerinfo-bindRow! LOCAL, Etc");
						userInfoBindService.bindRow(rowInfo);
					}
					
				} else {
					// Other logins with a non-IDPW screen type and a non-blank code refresh the
					// row's date; IDPW and blank codes leave the table untouched.
					if(loginType != LoginScreenType.IDPW && code != null && !"".equals(code.trim())){
						secuThruDB.updateDate(loginType, code);						
					}
				}
			}
		}else {
			Logging.printv(30000, "[PF] mib license state - disable. throw LicenseExpiredException.");
			throw new LicenseExpiredException("License Expired");
		}

		Logging.printv(30000, "[PF] END!!");
				
		return auth;
	}
    
	/**
	 * Replaces the stored row for rowInfo's type and key by deleting and then inserting. Returns
	 * true for any non-null rowInfo, even when a null type or key skips the write, so the caller
	 * still binds it.
	 */
	private boolean updateSecuThruRowInfo(SecuThruRowInfo rowInfo) {
		
		if(rowInfo != null) {
			
			LoginScreenType tmpLOGINTYPE = rowInfo.getLOGINTYPE();
			String tmpKey = rowInfo.getKEY();
			
			if(tmpLOGINTYPE != null && tmpKey != null) {
				secuThruDB.delete(tmpLOGINTYPE, tmpKey);
				secuThruDB.insert(rowInfo);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * SCLOUD domain login. For card or device registration, the card is first registered with
	 * SCPHostedAgent using the submitted user, password and code. Login then goes through
	 * GeneralAaLoginManager with the id chosen by getAuthenticationID and a passcode that is null
	 * when blank.
	 */
	private Authentication scloudAttemptAuthentication(HttpServletRequest request, LoginScreenType loginType, 
			String filter, String domain, String code, String userid, String password, String passcode, String ip) {
    	
		Authentication authentication = null;
		
		Logging.printv(30000, "[PF scloud] filterParameter : %s", filter);
		Logging.printv(30000, "[PF scloud] domain          : %s", domain);
		Logging.printv(30000, "[PF scloud] code            : %s", CommonUtil.obfuscateEncrypt(code));
		Logging.printv(30000, "[PF scloud] loginType       : %s", loginType.toString());
		Logging.printv(30000, "[PF scloud] userid          : %s", CommonUtil.obfuscateEncrypt(userid));
		
		// register
		if("cardregister".equals(filter) || "didregister".equals(filter)){
			SCPHostedUser scpHostedUser = scpHostedAgent.buildEmptySCPHostedUser();
			scpHostedUser.set(SCPHostedUser.UserProperty.USER_ID, userid);
			scpHostedUser.set(SCPHostedUser.UserProperty.PASSWORD, password);
			scpHostedUser.set(SCPHostedUser.UserProperty.CARD_ID, code);
			try {
				scpHostedAgent.registerCard(scpHostedUser);
			} catch (SCPHostedException e) {
				e.printStackTrace();
				// An already registered card gets a message looked up through Message.getMessage;
				// every other agent error becomes CardLoginConfigurationException with the cause
				// kept.
				if (e.getReason().equals(SCPHostedExceptionReason.ALREADY_REGISTERED_CARD_ID)) {
					throw new CardPreRegisteredException(Message.getMessage("secuThruLoginMessageHandler", "d_alreadyregisteredNoti"));
				}
				throw new CardLoginConfigurationException("Cannot register card", e);
			}
		}
		
		try {			
			String id = getAuthenticationID(loginType, code, userid);
			
			passcode = refinePasscode(passcode);

			// The screen type's name is passed for both type arguments.
			authentication = 
				generalAaLoginManager.login(getAuthenticationManager(), loginType.toString(), loginType.toString(), domain, id, password, passcode);

		} catch (AuthenticationException e) {
			throw e;
		}
		
		return authentication;
	}

	/**
	 * A blank passcode becomes null and every other value is returned unchanged. null stays null,
	 * "" and "  " become null, and " 12" comes back as " 12" with its spaces.
	 */
	private String refinePasscode(String passcode) {
		if(passcode != null) {
			if(passcode.trim().length() == 0) {
				passcode = null;
			}
		}
		return passcode;
	}

	/**
	 * Card and PIN logins use the code as the id; every other screen type, including MOBILE and
	 * IDPW, uses the submitted user id.
	 */
	private String getAuthenticationID(LoginScreenType loginType, String code, String userid) {
		String id;
		switch(loginType) {
		case CARD:
		case PIN:
			id = code;
			break;
		default:
			id = userid;
			break;
		}
		return id;
	}
    
    private Authentication oobAttemptAuthentication(HttpServletRequest request, LoginScreenType loginType, String domain, String code, String userid, String password, String passcode) {
		
		Logging.printv(30000, "[PF oob] domain   : %s", domain);
		Logging.printv(30000, "[PF oob] code     : %s", CommonUtil.obfuscateEncrypt(code));
		Logging.printv(30000, "[PF oob] userid   : %s", CommonUtil.obfuscateEncrypt(userid));
		
		UsernamePasswordAuthenticationToken authRequest;
		
		if(domain == null || domain.length() == 0) { // Default
			authRequest = 
				new UsernamePasswordAuthenticationToken(DOMAIN_NAME_LOCAL + "\\" + userid, password);
		}else{
			authRequest = 
				new UsernamePasswordAuthenticationToken(domain + "\\" + userid, password);
		}
		
		SecuThruAaUserDetails aaUserDetails = new SecuThruAaUserDetails((String)authRequest.getPrincipal());
		aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, loginType); // must set login type.
		aaUserDetails.putProperty(SecuThruAaUserDetails.KEY_AA_UI_TYPE, AaManager.AaUI.LUI);
		authRequest.setDetails(aaUserDetails);

        		
		HttpSession session = request.getSession(false);

        if (session != null || getAllowSessionCreation()) {
            request.getSession().setAttribute(SPRING_SECURITY_LAST_USERNAME_KEY, TextUtils.escapeEntities(userid));

        }
		
    	// ログイン処理
        Authentication authResult;

        // When LoginUtil supports LUI login, AaManager.loginForLUI gets the token and a target
        // page: none in APPLICATION mode, otherwise the MIB's default page after login. In the
        // other case, the filter's AuthenticationManager authenticates the token directly.
        if(LoginUtil.isSupportedLoginForLUI()) {
    		String targetUrl = null;
    		if(AaManager.AaMode.APPLICATION != aaManager.getAuthenticationMode()) {
        		targetUrl = secuthrumibservice.getDefaultPageAfterLoginStr();
    		}
    		authResult = aaManager.loginForLUI(authRequest, targetUrl);
        } else {
    		authResult = getAuthenticationManager().authenticate(authRequest);
        }
		
		return authResult;
    }
    
    /**
     * Asks CustomAaLoginManager whether the code needs a second factor, with MOBILE looked up as
     * CARD.
     */
    private boolean isTwoFactor(LoginScreenType loginType, String code){
    	
    	LoginScreenType loginScreenType = null;
    	boolean isTwoFactor = false;
    	
    	loginScreenType = adjustType(loginType);
    	isTwoFactor = customAaLoginManager.scardIsTwoFactor(loginScreenType, code);
    	
    	return isTwoFactor;
    }
    
    /**
     * Maps MOBILE to CARD and every other type to itself, so device ids are checked as card
     * registrations.
     */
    private LoginScreenType adjustType(LoginScreenType loginType){
    	
    	LoginScreenType loginScreenType = null;
    	
    	if( LoginScreenType.MOBILE.equals(loginType)){
    		loginScreenType = LoginScreenType.CARD;	// common
    	}else{
    		loginScreenType = loginType;	// card(normal), pin
    	}
    	
    	return loginScreenType;
    }
    
    /**
     * Handles every filtercheck value for an SCARD provider with the SCARD domain. Most branches
     * return or throw from inside. The two passcode branches reach the end with a null result when
     * the code is not registered.
     */
    private Authentication scardAttemptAuthentication(HttpServletRequest request, LoginScreenType loginType, 
    		String filter, String domain, String code, String userid, String password, String passcode)
    		throws AuthenticationException {
    	
    	Authentication auth = null;
    	String passcodeblock = code+":"+loginType.getKey();
    	
    	Logging.printv(30000, "[PF scard] filterParameter : %s", filter );
		Logging.printv(30000, "[PF scard] domain          : %s", domain );
		Logging.printv(30000, "[PF scard] loginType       : %s", loginType.toString());
		Logging.printv(30000, "[PF scard] code            : %s", CommonUtil.obfuscateEncrypt(code) );
		Logging.printv(30000, "[PF scard] userid          : %s", CommonUtil.obfuscateEncrypt(userid) );
		

		// First card or device step. An empty code throws MSG_001. A two-factor code throws
		// CardPasscodeErrorException, so determineFailureUrl opens a passcode page. Otherwise the
		// code goes to scardLogin as a CARD login.
		if("firstcard".equals(filter) || "firstdid".equals(filter)){

			// check empty card
			if (code == null || "".equals(code)) {
				Logging.printv(30000, "[PF] card id is empty. throw CustomMessageException MSG_001.");
				throw new CustomMessageException("MSG_001");
			}
			
			//two factor -> return passcode error!
			try {
				// An UnexpectedSecuThruException from the two-factor lookup is only printed, and
				// the login continues.
				if(isTwoFactor(loginType, code)) throw new CardPasscodeErrorException("Passcode");
			} catch (UnexpectedSecuThruException uee) {
				uee.printStackTrace();
			}

			try {
				auth = customAaLoginManager.scardLogin(getAuthenticationManager(), "CARD", DOMAIN_NAME_SCARD, code, password, null, null);
				return auth;
			} catch (AuthenticationException ae) {
				// SCARD's MSG_001 falls back to a stored row for the code. Its user and password
				// log in to LOCAL through oobAttemptAuthentication, and success refreshes the
				// row's date.
				if (ae instanceof CustomMessageException && "MSG_001".equals(ae.getMessage())) {
					
					SecuThruRow row = secuThruDB.select( loginType, code);
					
					if(row == null){
						
						if("firstcard".equals(filter)){
							throw new CustomMessageException(ae.getMessage());
						}else if("firstdid".equals(filter)){
							throw new DeviceIdNotFoundException("This device is not registered.");
						}
					}else{
						userid = row.getUSER_ID();
						password = row.getUSER_PWD();
						
						try {
							auth = oobAttemptAuthentication(request, loginType, "LOCAL", code, userid, password, passcode);
								
							if(code != null){
								secuThruDB.updateDate(loginType, code);
							}
						} catch (AuthenticationException localex) {
							// If LOCAL does not know the user, the row is deleted and the card or
							// device is reported as unregistered. Any other local failure rethrows
							// the original SCARD exception, not the local one.
							if (localex instanceof UsernameNotFoundException) {
								secuThruDB.delete( loginType, code);
								
								//must return card reg fail!!
								if("firstcard".equals(filter)){
									throw new CustomMessageException("MSG_001");
								}else if("firstdid".equals(filter)){
									throw new DeviceIdNotFoundException("This device is not registered.");
								}
								
							} else {
								throw ae;
							}
						}
						return auth;
					}
				} else {
					throw ae;
				}
			}

		} else if("firstpin".equals(filter)) {
			
			// First PIN step, following the card pattern with PIN types: empty PIN check,
			// two-factor check without adjustType, SCARD PIN login, then a LOCAL fallback through
			// the stored PIN row.
			if (code == null || "".equals(code)) {	// check empty card
				Logging.printv(30000, "[PF] PIN is empty. throw PinNotFoundException.");
				throw new PinNotFoundException("empty!!");
			} else {
				
				if(customAaLoginManager.scardIsTwoFactor(loginType, code)) throw new CardPasscodeErrorException("Passcode");

				try {
					auth = customAaLoginManager.scardLogin(getAuthenticationManager(), "PIN", DOMAIN_NAME_SCARD, code, password, null, null);
					return auth;
				} catch(AuthenticationException e) {
					if(e instanceof CustomMessageException && "MSG_001".equals(e.getMessage())) {
						SecuThruRow row = secuThruDB.select( LoginScreenType.PIN, code);
						
						if(row == null){
							throw new PinNotFoundException("Pin is not registered");
						}
						userid = row.getUSER_ID();
						password = row.getUSER_PWD();
						
						try {
							auth = oobAttemptAuthentication(request, LoginScreenType.PIN, "LOCAL", code, userid, password, passcode);
							
							if(code != null){
								secuThruDB.updateDate(LoginScreenType.PIN, code);
							}
							
						} catch (AuthenticationException localex) {
							if (localex instanceof UsernameNotFoundException) {
								secuThruDB.delete( LoginScreenType.PIN, code);
								throw new PinNotFoundException("Pin is not registered");
							} else {
								throw e;
							}
						}
						return auth;
					} else {
						throw e;
					}
				}
			}
		} else if ("cardregister".equals(filter) || "didregister".equals(filter)) {
			// register user & register card
			
			try {
				// Registers user and card with CustomAaLoginManager, then logs in by user id and
				// password under IDPW, so a successful registration also signs the user in.
				customAaLoginManager.scardRegisterCard(filter, code, userid, password, passcode);
				
				auth = customAaLoginManager.scardLogin(getAuthenticationManager(), LoginScreenType.IDPW.toString(), domain, userid, password, null, null);	// Authentication success after register
				return auth;

			} catch (AuthenticationException ae) {		
				throw ae;
			}
		} else if ("card_passcode".equals(filter) || "did_passcode".equals(filter)) {
			//check card id
			
			boolean isRegistered = false;
			// A CustomProviderException from the registration check counts as registered, so the
			// passcode is still checked; other failures pass through.
			try {
				isRegistered = customAaLoginManager.scardIsRegistered(adjustType(loginType), code);
			}catch ( AuthenticationException ae ) {	// custom provider exception -> treat as registered
				if (!(ae instanceof CustomProviderException)) {
					throw ae;
				}
				isRegistered = true;
			}
			 
			if(isRegistered){
				
				//pin count threshold
				if(isPasscodeBlocked(passcodeblock)) throw new CardPasscodeErrorException("Blocked");
				
				try {
					// The passcode goes in place of the password, as a RECHECK login for card and
					// device or a PINRECHECK login for PIN; success clears the retry count.
					if (loginType == LoginScreenType.CARD || loginType == LoginScreenType.MOBILE) {
						auth = customAaLoginManager.scardLogin(getAuthenticationManager(), "RECHECK", DOMAIN_NAME_SCARD, code, passcode, null, null);
					} else if (loginType == LoginScreenType.PIN) {
						auth = customAaLoginManager.scardLogin(getAuthenticationManager(), "PINRECHECK", DOMAIN_NAME_SCARD, code, passcode, null, null);
					}
					resetPasscodeRetry(passcodeblock);
					return auth;

				} catch (AuthenticationException e2) {
					// Provider errors pass through without counting. Other failures raise the
					// retry count, and the failure that reaches the limit of 3 is reported as
					// blocked.
					if (e2 instanceof CustomProviderException) {
						throw e2;
					}
					increasePasscodeRetry(passcodeblock);

					if(isPasscodeBlocked(passcodeblock)) {
						throw new CardPasscodeErrorException("Passcode error and blocked");
					} else {
						throw new CardPasscodeErrorException("Passcode error");
					}
				}
			}
			
		} else if("pcdchanged".equals(filter) || "didpcdchanged".equals(filter)){
			
			boolean isRegistered = false;
			// Passcode change: the old passcode and the new value from j_password go to scardLogin
			// as CHANGEPC, or as PINCHANGEPC for PIN. Success comes back as
			// CustomProviderCardPasscodeChangeSuccessException.
			try {
				isRegistered = customAaLoginManager.scardIsRegistered(adjustType(loginType), code);
			}catch ( AuthenticationException ae ) {
				throw ae;
			}
			
			if(isRegistered){
				
				//pin count threshold
				if(isPasscodeBlocked(passcodeblock)) throw new CardPasscodeErrorException("Blocked");
				
				try {
					if (loginType == LoginScreenType.CARD || loginType == LoginScreenType.MOBILE) {
						auth = customAaLoginManager.scardLogin(getAuthenticationManager(), "CHANGEPC", DOMAIN_NAME_SCARD, code, passcode, password, null);
					} else if (loginType == LoginScreenType.PIN) {
						auth = customAaLoginManager.scardLogin(getAuthenticationManager(), "PINCHANGEPC", DOMAIN_NAME_SCARD, code, passcode, password, null);
					}
					return auth;

				} catch (CustomProviderCardPasscodeChangeSuccessException cse) {
					// Caught ahead of the general handler, so a successful change clears the retry
					// count instead of raising it and is passed on as
					// CardPasscodeSuccessException.
					resetPasscodeRetry(passcodeblock);
					throw new CardPasscodeSuccessException("CardPassCode Change Successfully");
				} catch (AuthenticationException e2) {
					if (e2 instanceof CustomProviderException) {
						throw e2;
					}
					increasePasscodeRetry(passcodeblock);

					if(isPasscodeBlocked(passcodeblock)) {
						throw new CardPasscodeErrorException("Passcode error and blocked");
					} else {
						throw new CardPasscodeErrorException("Passcode error");
					}
				}
			}
			
		} else{

			// Any other filtercheck value is an ID and password login, accepted only for the SCARD
			// domain.
			if(DOMAIN_NAME_SCARD.equals(domain)){
				try {
					auth = customAaLoginManager.scardLogin(getAuthenticationManager(), "IDPW", domain, userid, password, null, null);
					return auth;
				} catch (AuthenticationException ae) {		
					throw ae;
				}
			}else{
				throw new UnexpectedSecuThruException("Unexpected Error: domain is not SCARD!");
			}
		}
    		
    	Logging.printv(30000, "[scardAttemptAuthentication END!]: code: %s", CommonUtil.obfuscateEncrypt(code));
		
		return auth;
	}
    
    /**
     * Handles every filtercheck value for an SLDAP provider with the SLDAP domain. For first card,
     * device and PIN steps, the card auth mode decides whether the code is resolved through the
     * stored row (any mode but 2) or sent as the login id after a mapping-field check (mode 2). A
     * value that matches no branch returns null.
     */
    private Authentication sldapAttemptAuthentication(HttpServletRequest request, LoginScreenType loginType, 
    		String filter, String domain, String code, String userid, String password, String passcode, String ip)
    		throws AuthenticationException {
    	
    	
    	Authentication auth = null;
    	String passcodeblock = code+":"+loginType.getKey();

    	Logging.printv(30000, "[PF sldap] filterParameter : %s", filter);
		Logging.printv(30000, "[PF sldap] domain          : %s", domain);
		Logging.printv(30000, "[PF sldap] code            : %s", CommonUtil.obfuscateEncrypt(code) );
		Logging.printv(30000, "[PF sldap] loginType       : %s", loginType.toString());
		Logging.printv(30000, "[PF sldap] userid          : %s", CommonUtil.obfuscateEncrypt(userid) );
		
		// Overwrites the static PublicKey.cardauthmode, which the catch blocks read again, so the
		// mode fetched here decides both the attempt and its fallback.
		PublicKey.cardauthmode = secuthrumibservice.getLdapCardAuthMode();
		
		if("firstcard".equals(filter) || "firstdid".equals(filter)){
			
			try {
				
				SecuThruRow row = null;
				
				// Modes other than 2 need a stored row for the code; its user, password and domain
				// log in as an ID and password login.
				if(PublicKey.cardauthmode != 2){
					
					if("firstcard".equals(filter)){
						row = secuThruDB.select( LoginScreenType.CARD, code);
					}else if("firstdid".equals(filter)){
						row = secuThruDB.select( LoginScreenType.MOBILE, code);
					}
					
					if(row != null){
						userid = row.getUSER_ID();
						password = row.getUSER_PWD();
						domain = row.getDOMAIN();
						row_domain = domain;
					}else{ // null
						
						if("firstcard".equals(filter)){
							if(userInfoBindService.isPeerDevice()){
								throw new CardIdNotFoundException("This card is not registered.");
							}else{
								throw new CustomMessageException("MSG_001");
							}
						}else if("firstdid".equals(filter)){
							throw new DeviceIdNotFoundException("This device is not registered.");
						}
					}
					
					user_name =  userid;
					// An empty password is refused unless the MIB allows ID-only LDAP login.
					if(!secuthrumibservice.getLdapIdOnlyEnable() && (password == null || "".equals(password))){
						throw new NullPasswordException("password is null");
					}
					
					auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), LoginScreenType.CARD.toString(), domain, userid, password, null);
					
					if(code != null){
						// The date is refreshed under MOBILE for firstdid and under CARD for
						// firstcard, regardless of the screen type that proc_code gave.
						secuThruDB.updateDate("firstdid".equals(filter) ? LoginScreenType.MOBILE : LoginScreenType.CARD, code);
					}
					
					
				}else{
					
					// Mode 2 needs a configured LDAP mapping field for cards; the code itself is
					// then the login id.
					String ldapfild = secuthrumibservice.getMappingLdapFieldForCard();
					if (ldapfild == null || "".equals(ldapfild)){
						throw new LDAPMappingFieldException("Field is null");
					}
					
					auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.CARD.toString(), LoginScreenType.CARD.toString(), domain, code, password, null);
				}
			} catch(AuthenticationException e) {
				
				// In mode 2, an unknown user falls back to the stored row and a LOCAL login,
				// deleting the row when LOCAL does not know the user either. Any other failure,
				// and any failure in other modes, is rethrown.
				if(PublicKey.cardauthmode == 2 && e instanceof UsernameNotFoundException){
					
					SecuThruRow row = secuThruDB.select( loginType, code);
					
					if(row == null){
						if("firstcard".equals(filter)){
							throw new CustomMessageException("MSG_001");
						}else if("firstdid".equals(filter)){
							throw new DeviceIdNotFoundException("This device is not registered.");
						}
					}else{
						userid = row.getUSER_ID();
						password = row.getUSER_PWD();
						domain = row.getDOMAIN();							
						
						// user_name and row_domain are set just before throwing, so the
						// change-password URL names the stored account.
						if(password == null || "".equals(password)){
							user_name = userid;
							row_domain = domain;
							throw new NullPasswordException("password is null");
						}
						
						try {
							auth = oobAttemptAuthentication(request, loginType, "LOCAL", code, userid, password, passcode);
								
							if(code != null){
								secuThruDB.updateDate(loginType, code);
							}
						} catch (AuthenticationException localex) {
							if (localex instanceof UsernameNotFoundException) {
								secuThruDB.delete( loginType, code);
								
								if("firstcard".equals(filter)){
									throw new CustomMessageException("MSG_001");
								}else if("firstdid".equals(filter)){
									throw new DeviceIdNotFoundException("This device is not registered.");
								}
								
							} else {
								throw e;
							}
						}
					}
					
				}else{
					throw e;
				}
			}
		}else if("firstpin".equals(filter)){
			
			try {
				
				SecuThruRow row = null;
				
				// PIN follows the same two modes, using the PIN mapping field in mode 2. Here an
				// empty stored password is always refused, with no ID-only exception.
				if(PublicKey.cardauthmode != 2){
					
					row = secuThruDB.select( LoginScreenType.PIN, code);
						
					if(row == null){
						throw new PinNotFoundException("pincode not found");
					}else{ 
						userid = row.getUSER_ID();
						password = row.getUSER_PWD();
						domain = row.getDOMAIN();
						
						row_domain = domain;						
					}
					
					user_name =  userid;
					if(password == null || "".equals(password)){
						throw new NullPasswordException("password is null");
					}
					
					auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), LoginScreenType.PIN.toString(), domain, userid, password, null);

					if(code != null){
						secuThruDB.updateDate(LoginScreenType.PIN, code);
					}
					
				}else{
					
					String ldapfild = secuthrumibservice.getMappingLdapFieldForPIN();
					if (ldapfild == null || "".equals(ldapfild)){
						throw new LDAPMappingFieldException("Field is null");
					}
					
					auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.PIN.toString(), LoginScreenType.PIN.toString(), domain, code, password, null);
				}
				

			} catch(AuthenticationException e) {
				
				if(PublicKey.cardauthmode == 2 && e instanceof UsernameNotFoundException){
					
					SecuThruRow row = secuThruDB.select( LoginScreenType.PIN, code);
					
					if(row == null){
						throw new PinNotFoundException("Pin is not registered");
					}else{
						userid = row.getUSER_ID();
						password = row.getUSER_PWD();
						domain = row.getDOMAIN();			
						
						if(password == null || "".equals(password)){
							user_name = userid;
							row_domain = domain;
							throw new NullPasswordException("password is null");
						}
						
						try {
							auth = oobAttemptAuthentication(request, LoginScreenType.PIN, "LOCAL", code, userid, password, passcode);
							
							if(code != null){
								secuThruDB.updateDate(LoginScreenType.PIN, code);
							}
						} catch (AuthenticationException localex) {
							if (localex instanceof UsernameNotFoundException) {
								secuThruDB.delete( LoginScreenType.PIN, code);
								
								throw new PinNotFoundException("Pin is not registered");
							} else {
								throw e;
							}
						}
					}
				}else{
					throw e;
				}
			}
		} else if("cardregister".equals(filter) || "didregister".equals(filter)){
			
			// Registration first checks the submitted user id and password. Only an authenticated
			// result stores a new CARD or MOBILE row, replacing any old row for the code, and only
			// card rows are bound.
			try {
				auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), LoginScreenType.IDPW.toString(), domain, userid, password, null);
					
				if(auth.isAuthenticated()){					
					
					SecuThruRow row = new SecuThruRow();
					
					if("cardregister".equals(filter)){
						secuThruDB.delete( LoginScreenType.CARD, code);
						row.setLOGINTYPE(LoginScreenType.CARD);
					}else if("didregister".equals(filter)){
						secuThruDB.delete( LoginScreenType.MOBILE, code);
						row.setLOGINTYPE(LoginScreenType.MOBILE);
					}
					row.setKEY(code);
					row.setDOMAIN(domain);
					row.setUSER_ID(userid);
					row.setUSER_PWD(password);	
					row.setPASSCODE(passcode);
					row.setSTART_DATE(new Date());
					secuThruDB.insert(row);

					if("cardregister".equals(filter)){
						Logging.printv(30000, "[PF] usepeerinfo-bindRow! SLDAP");
						userInfoBindService.bindRow(row);
					}
					
				}	
			} catch (AuthenticationException ae) {
				ae.printStackTrace();
				throw ae;
			}
			
		}else if("card_passcode".equals(filter) || "did_passcode".equals(filter)) {

			//pin count threshold
			if(isPasscodeBlocked(passcodeblock)) throw new CardPasscodeErrorException("Blocked");
				
			// Passcode check against the stored row. A match resets the retry count, logs in with
			// the stored account and refreshes the row's date; a mismatch counts toward the block.
			SecuThruRow row = secuThruDB.select( loginType, code);
			String row_passcode = "";
			if (row != null) {
				row_passcode = row.getPASSCODE();						
			}
			
			if(row_passcode.equals(passcode)){ //card + passcode -> authorize -> IDPW change -> check passcode
				
				resetPasscodeRetry(passcodeblock);
				
				SecuThruRow row1 = secuThruDB.select( loginType, code);
				
				if (row1 != null) {
					userid = row1.getUSER_ID();
					password = row1.getUSER_PWD();
					domain = row1.getDOMAIN();	
					row_domain = domain;
				}
						
				auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), LoginScreenType.IDPW.toString(), domain, userid, password, null);
					
				if(code != null){
					secuThruDB.updateDate(loginType, code);						
				}
					
			} else {
				
				increasePasscodeRetry(passcodeblock);

				if(isPasscodeBlocked(passcodeblock)) {
					throw new CardPasscodeErrorException("Passcode error and blocked");
				} else {
					throw new CardPasscodeErrorException("Passcode error");
				}
			}
		
		} else if("pwdchanged".equals(filter) || "didpwdchanged".equals(filter)){
			
			// Password change: the submitted new password must authenticate first, then it is
			// written to the row found by code, addressed by the row's own key.
			auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), LoginScreenType.IDPW.toString(), domain, userid, password, null);
			
			if(auth.isAuthenticated()){						
				
				SecuThruRow row = secuThruDB.select( loginType, code);
				if (row != null) {
					String key = row.getKEY();
					Logging.printv(30000, "[PF secuThruDB.updatePassword] key : %s", CommonUtil.obfuscateEncrypt(key));
					Logging.printv(30000, "[PF secuThruDB.updatePassword] code: %s", CommonUtil.obfuscateEncrypt(code));
					secuThruDB.updatePassword(loginType, password, key);						
				}
			}
			
		}else if("pwdpcdchanged".equals(filter) || "didpwdpcdchanged".equals(filter)){
			//check password
			try{
				// Password and passcode change: after a successful login both values are written.
				// Bad credentials become PasscodeRegisterAuthenticationException with user_name
				// set, which determineFailureUrl maps to a change-password page.
				auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), LoginScreenType.IDPW.toString(), domain, userid, password, null);
				if(!auth.isAuthenticated()){
					user_name = userid;
					throw new PasscodeRegisterAuthenticationException("Authenticate Fail!");
				}else{
					secuThruDB.updatePassword(loginType, password, code);
					
					//update passcode
					int count = secuThruDB.updatePasscode(loginType, passcode, code);
					Logging.printv(30000, "[PF secuThruDB.updatePasscode] count        : %s", count);
				}
			}catch(AuthenticationException e){
				if(e instanceof BadCredentialsException){
					user_name = userid;
					throw new PasscodeRegisterAuthenticationException("Authenticate Fail!");
				}else{
					e.printStackTrace();
					throw e;
				}
			}
			
		}else if("pcdregister".equals(filter) || "didpcdregister".equals(filter)){
						
			try {
				//get user_id
				SecuThruRow p_row = secuThruDB.select( loginType, code);					
				// Passcode registration uses the stored account. A missing row throws
				// PasscodeRegisterErrorException, a failed login throws
				// PasscodeRegisterAuthenticationException, and success writes the submitted
				// passcode.
				if (p_row == null) {
					throw new PasscodeRegisterErrorException("Passcode error");
				}
				
				domain = p_row.getDOMAIN();					
				userid = p_row.getUSER_ID();
				password = p_row.getUSER_PWD();

				auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), LoginScreenType.IDPW.toString(), domain, userid, password, null);
				if(!auth.isAuthenticated()){
					user_name = userid;
					throw new PasscodeRegisterAuthenticationException("Authenticate Fail!");
				}else{
					//update passcode
					int count = secuThruDB.updatePasscode(loginType, passcode, code);
					Logging.printv(30000, "[PF] SLDAP registerPasscode       count:  %s", count);
				}
				
			}catch(AuthenticationException e){
				if(e instanceof BadCredentialsException){
					user_name = userid;
					throw new PasscodeRegisterAuthenticationException("Authenticate Fail!");
				}else{
					e.printStackTrace();
					throw e;
				}
			}
			
		}else if("pcdchanged".equals(filter) || "didpcdchanged".equals(filter)){
			
			//pin count threshold
			if(isPasscodeBlocked(passcodeblock)) throw new CardPasscodeErrorException("Blocked");
			
			// Works as in the general path: a missing row or a wrong old passcode counts a
			// failure, and a match writes the j_password value as the new passcode and throws
			// CardPasscodeSuccessException.
			SecuThruRow row = secuThruDB.select( loginType, code);
			if(row == null || !passcode.equals(row.getPASSCODE())){ // passcode fail
				increasePasscodeRetry(passcodeblock);
				throw new CardPasscodeErrorException("Passcode error");
			} else {
				resetPasscodeRetry(passcodeblock);
				int count = secuThruDB.updatePasscode(loginType, password, code);
				Logging.printv(20000, "[PF secuThruDB.updatePasscode] count        : %s", count);
				throw new CardPasscodeSuccessException("CardPassCode Change Successfully");
			}
			
		}else if ("usepeerinfo".equals(filter)){
			
			Logging.printv(30000, "[PF] usepeerinfo-searchRow! SLDAP");
			// Peer-info login: the data bound to the requesting IP must carry a success code and,
			// unless ID-only login is allowed, a password. On an authenticated result it replaces
			// the stored row and is bound again.
			SecuThruRowInfo rowInfo = userInfoBindService.searchRow(ip, loginType, code);
			
			if(rowInfo != null){
				
				String resultCode = rowInfo.getCode();
				if(!CommonCode.STATUS_SUCCESS.toString().equals(resultCode)){
					throw new CustomMessageException(resultCode);
				}
				
				userid = rowInfo.getUSER_ID();
				password = rowInfo.getUSER_PWD();
				domain = rowInfo.getDOMAIN();
				
				try{
					
					if(!secuthrumibservice.getLdapIdOnlyEnable() && (password == null || "".equals(password))){
						throw new CustomMessageException("MSG_001");
					}
					
					auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), loginType.toString(), domain, userid, password, null);
					
					if(auth.isAuthenticated()){
						secuThruDB.delete(loginType, code);
						secuThruDB.insert(rowInfo);
						Logging.printv(30000, "[PF] usepeerinfo-bindRow! SLDAP");
						userInfoBindService.bindRow(rowInfo);
					}
					
				}catch(AuthenticationException e){					
					throw e;
				}				
			}
			
		}else if(DOMAIN_NAME_SLDAP.equals(domain)){
			// Plain SLDAP ID and password login for any remaining filtercheck value.
			try {
				auth = generalAaLoginManager.login(getAuthenticationManager(), LoginScreenType.IDPW.toString(), LoginScreenType.IDPW.toString(), domain, userid, password, null);										
			} catch(AuthenticationException e) {
				throw e;
			}			
		}
    	
    	return auth;
    }

    
	/**
	 * Chooses the page after a failed attempt, by exception type first and then by filtercheck,
	 * proc_code or ontabid; the first matching branch wins. Every URL is absolute, built from the
	 * request scheme and the local address and port the request arrived on.
	 */
	protected String determineFailureUrl(HttpServletRequest request, AuthenticationException failed) {

		String code = obtainCode(request);
		String changepwdpathParameter = obtainchangepwdpathParameter(request);
		// The submitted change-password path is used only if it starts with a slash and contains
		// only letters, digits, underscore, dot, slash or hyphen, optionally ending in ?name=. For
		// example, /aa_card/changePassword.xoa?j_code= passes, while anything with a colon or a
		// space falls back to the default. The code is appended directly, so code C9 gives
		// ...?j_code=C9.
		if (changepwdpathParameter == null || !changepwdpathParameter.matches("/[A-Za-z0-9_./-]*(\\?[A-Za-z0-9_]+=)?")) {
			changepwdpathParameter = "/aa_card/changePassword.xoa?j_code=";
		}
		// These values were left by attemptAuthentication for this request; getAttribute returns
		// null for any that were not set.
		String user_name = (String) request.getAttribute(ATTR_USER_NAME);
		String row_domain = (String) request.getAttribute(ATTR_ROW_DOMAIN);
		String isAdminLogin = (String) request.getAttribute(ATTR_IS_ADMIN_LOGIN);
		String filterParameter = obtainFiltercheck(request);
		String ontabid = obtainOntabid(request);
		String proc_code = obtainproc_code(request);
		String domain = obtainDomain(request);
		String passcode = obtainPasscode(request);
		String targetAuthSuccess = obtainTargetAuthSuccess(request);
		String contextPath = request.getContextPath(); 

		String targetUrl = "";
		Logging.printv(30000, "[PF] determineFailureUrl failed : %s", failed); 

		if (failed instanceof CustomProviderException &&
				("SEC_001".equals(failed.getMessage())
					|| "SEC_002".equals(failed.getMessage()))) {

        	// For the SEC codes, proc_code 1, 2 and 4 return to the card, ID/password and PIN
        	// login pages with the tab and proc_code kept; any other value opens the main login
        	// page with bleCheck=1.
        	if ("1".equals(proc_code)) {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/cardlogin.xoa" +
	        			"?ontabid=" + ontabid + "&proc_code=" + proc_code;
        	} else if ("2".equals(proc_code)) {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/idpwlogin.xoa" +
	        			"?ontabid=" + ontabid + "&proc_code=" + proc_code;
        	} else if ("4".equals(proc_code)) {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/pinlogin.xoa" +
	        			"?ontabid=" + ontabid + "&proc_code=" + proc_code;
        	} else {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/login.xoa?bleCheck=1";
        	}
		} else if (failed instanceof CustomMessageException) {
        	// Message exceptions use the same page choice as the SEC codes.
        	if ("1".equals(proc_code)) {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/cardlogin.xoa" +
	        			"?ontabid=" + ontabid + "&proc_code=" + proc_code;
        	} else if ("2".equals(proc_code)) {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/idpwlogin.xoa" +
	        			"?ontabid=" + ontabid + "&proc_code=" + proc_code;
        	} else if ("4".equals(proc_code)) {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/pinlogin.xoa" +
	        			"?ontabid=" + ontabid + "&proc_code=" + proc_code;      
        	} else {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/login.xoa?bleCheck=1";
        	}
		} else if (failed instanceof NullPasswordException) {
        	// proc_code 1 or 4 uses the card/PIN change-password page and anything else the device
        	// page; both carry the user name and stored domain left by attemptAuthentication.
        	if ("1".equals(proc_code) || "4".equals(proc_code)) {	//card/pin login (change password)
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePassword.xoa?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code + "&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
						+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
        	} else {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPassword.xoa?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code + "&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
						+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
        	}
		} else if (failed instanceof PinNotFoundException) {
			// A missing PIN always returns to the PIN login page with the code and target kept.
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/pinlogin.xoa?j_code=" + code + "&context_passcode=" + contextPath + "&target="+targetAuthSuccess+"&ontabid=" + ontabid + "&proc_code=" + proc_code+"&j_code=" + code ;
		} else if (failed instanceof CardIdNotFoundException || failed instanceof DeviceIdNotFoundException) {
			// Unregistered card or device ids choose the page by ontabid rather than proc_code.
			if("1".equals(ontabid)) { // card
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/cardlogin.xoa?ontabid=" + ontabid + "&proc_code=" + proc_code + "&j_code=" + code;
							
			} else if("2".equals(ontabid)) { //user & password
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/idpwlogin.xoa" +
						 "?ontabid=" + ontabid + "&proc_code=" + proc_code + "&j_code=" + code;
				
			} else if ("4".equals(ontabid)) {
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/pinlogin.xoa" +
	        			"?ontabid=" + ontabid + "&proc_code=" + proc_code + "&j_code=" + code;      
        	} else {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/login.xoa";
			}
			
		} else if (failed instanceof CardPasswordErrorException) {
			// This exception comes from the fwd password path. pwdchanged and the fallback use the
			// validated changepwdpath; device filters use the device page; the combined
			// password-and-passcode filters also carry the passcode; cardregister returns to
			// registration.
			if("pwdchanged".equals(filterParameter)){
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						changepwdpathParameter + code +
						"&j_username=" + user_name
						+"&j_domain=" + row_domain
						+"&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
						+ "&ontabid=" + ontabid + "&proc_code=" + proc_code;

			}else if("didpwdchanged".equals(filterParameter)){
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPassword.xoa" +
						 "?j_code=" + code +
						 "&j_username=" + user_name
						+"&j_domain=" + row_domain
						+"&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
						 + "&ontabid=" + ontabid + "&proc_code=" + proc_code;
				
			} else if ("pwdpcdchanged".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePassword.xoa" +
						"?j_username=" + user_name + "&j_domain=" + row_domain +
								 "&j_code=" + code +
								"&j_passcode=" + passcode +
								"&context_passcode=" + contextPath +
								"&target=" + targetAuthSuccess +
								"&ontabid=" + ontabid + "&proc_code=" + proc_code;
				
			} else if ("didpwdpcdchanged".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPassword.xoa" +
						"?j_username=" + user_name + "&j_domain=" + row_domain +
								"&j_code=" + code +
								"&j_passcode=" + passcode +
								"&context_passcode=" + contextPath +
								"&target=" + targetAuthSuccess +
								"&ontabid=" + ontabid + "&proc_code=" + proc_code;

			} else if ("cardregister".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
        			"/aa_card/cardregister.xoa" +
        			"?j_code=" + code + 
        			"&context_passcode=" + contextPath +
        			"&target=" + targetAuthSuccess +
        			"&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else {				
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						changepwdpathParameter + code +
						 "&j_username=" + user_name
						+"&j_domain=" + row_domain
						+"&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
				 		 + "&ontabid=" + ontabid + "&proc_code=" + proc_code;
			}
					
		} else if (failed instanceof UsernameNotFoundException) {
			// Unknown user: registration returns to the registration page, the password-change
			// filters go to the login page for proc_code, cardidpwd goes to ID/password login with
			// user name and isAdminLogin, and the first card and PIN steps go to their own pages.
			if("cardregister".equals(filterParameter)){
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
        			"/aa_card/cardregister.xoa" +
        			"?j_code=" + code + 
					"&context_passcode=" + contextPath +
					"&target=" + targetAuthSuccess +
					"&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else if("pwdchanged".equals(filterParameter) || "pwdpcdchanged".equals(filterParameter) ||
					"didpwdchanged".equals(filterParameter) || "didpwdpcdchanged".equals(filterParameter)) {
				if ("1".equals(proc_code)) {
					targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
							"/aa_card/cardlogin.xoa" +
							"?ontabid=" + ontabid + "&proc_code=" + proc_code;
				} else if ("2".equals(proc_code)) {
					targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
							"/aa_card/idpwlogin.xoa" +
							"?ontabid=" + ontabid + "&proc_code=" + proc_code;
				} else if ("4".equals(proc_code)) {
					targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
							"/aa_card/pinlogin.xoa" +
							"?ontabid=" + ontabid + "&proc_code=" + proc_code;      
				} else {
					targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
							"/aa_card/login.xoa";
				}
			} else if("cardidpwd".equals(filterParameter)){
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/idpwlogin.xoa" +
						"?j_username=" + user_name + "&j_code=" + code + "&context_passcode=" + contextPath+"&isAdminLogin="+isAdminLogin+"&target="+targetAuthSuccess
						+ "&ontabid=" + ontabid + "&proc_code=" + proc_code;
				
			} else if ("firstcard".equals(filterParameter)){
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/cardlogin.xoa" +
						"?context_passcode=" + contextPath+"&target="+targetAuthSuccess
						+ "&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else if ("firstpin".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/pinlogin.xoa?context_passcode=" + contextPath+"&target="+targetAuthSuccess
						+ "&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/login.xoa";
			}
		} else if (failed instanceof BadCredentialsException) {
			// Bad credentials keep the user in the flow that filtercheck names: registration, a
			// change-password page with or without the passcode, ID/password login, or the main
			// login page for anything else, cardinit included.
			if("cardregister".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/cardregister.xoa" +
	        			"?j_code=" + code + 
						"&context_passcode=" + contextPath +
						"&target=" + targetAuthSuccess +
						"&ontabid=" + ontabid + "&proc_code=" + proc_code;
				  
			} else if("pwdchanged".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePassword.xoa?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code 
						+"&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
						+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
				
			}else if("pcdregister".equals(filterParameter) || "pwdpcdchanged".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePassword.xoa" +
						"?j_username=" + user_name + "&j_domain=" + row_domain +
								 "&j_code=" + code +
								"&j_passcode=" + passcode +
								"&context_passcode=" + contextPath +
								"&target=" + targetAuthSuccess +
								"&ontabid=" + ontabid + "&proc_code=" + proc_code;
				
			} else if ("didpcdregister".equals(filterParameter) || "didpwdpcdchanged".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPassword.xoa" +
						"?j_username=" + user_name + "&j_domain=" + row_domain +
								"&j_code=" + code +
								"&j_passcode=" + passcode +
								"&context_passcode=" + contextPath +
								"&target=" + targetAuthSuccess +
								"&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else if ("didpwdchanged".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPassword.xoa" +
						"?j_username=" + user_name + "&j_domain=" + row_domain +
						"&j_code=" + code +
						"&j_passcode=" + passcode +
						"&context_passcode=" + contextPath +
						"&target=" + targetAuthSuccess +
						"&ontabid=" + ontabid + "&proc_code=" + proc_code;
			}else if("cardidpwd".equals(filterParameter)){
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/idpwlogin.xoa" +
						"?j_username=" + user_name + "&j_code=" + code + "&context_passcode=" + contextPath+"&isAdminLogin="+isAdminLogin+"&target="+targetAuthSuccess
						+ "&ontabid=" + ontabid + "&proc_code=" + proc_code;
				
			} else if ("firstcard".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePassword.xoa?j_username=" + user_name
						+"&j_domain=" + row_domain
						+"&j_code=" + code
						+"&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
						+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else if ("firstdid".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPassword.xoa?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code
						+"&context_passcode=" + contextPath		
						+"&target=" + targetAuthSuccess
						+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else if ("firstpin".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePassword.xoa?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code
						+"&context_passcode=" + contextPath		
						+"&target=" + targetAuthSuccess
						+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else if ("card_passcode".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePassword.xoa" +
						"?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code
						+"&context_passcode=" + contextPath		
						+"&target=" + targetAuthSuccess
					 	+ "&ontabid=" + ontabid + "&proc_code=" + proc_code;
			} else if ("did_passcode".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPassword.xoa" +
						"?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code
						+"&context_passcode=" + contextPath		
						+"&target=" + targetAuthSuccess
					 	+ "&ontabid=" + ontabid + "&proc_code=" + proc_code;
			}else {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/login.xoa";
			}
		} else if (failed instanceof CardPasscodeErrorException) {
			// Passcode errors, including the two-factor request from the SCARD helper, open the
			// matching passcode page: change-passcode pages for pcdchanged and didpcdchanged,
			// device passcode pages for firstdid and did_passcode, and the card passcode page
			// otherwise.
			if ("pcdchanged".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePasscode.xoa" +
						"?j_username=" + user_name + "&j_code=" + code + "&domain=" + domain + "&context_passcode=" + contextPath+"&target="+targetAuthSuccess+"&ontabid="+ontabid + "&proc_code=" + proc_code;
			}else if("firstcard".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/passcode.xoa" +
						"?j_code=" + code + "&context_passcode=" + contextPath + "&target="+targetAuthSuccess+"&ontabid="+ontabid + "&proc_code=" + proc_code;
			} else if ("firstpin".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/passcode.xoa" +
						"?j_code=" + code + "&context_passcode=" + contextPath + "&target="+targetAuthSuccess+"&ontabid="+ontabid + "&proc_code=" + proc_code;
			} else if ("firstdid".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/didpasscode.xoa" +
						"?j_code=" + code + "&context_passcode=" + contextPath + "&target="+targetAuthSuccess+"&ontabid="+ontabid + "&proc_code=" + proc_code;
			} else if("did_passcode".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/didpasscode.xoa" +
						"?j_code=" + code + "&context_passcode=" + contextPath + "&target="+targetAuthSuccess+"&ontabid="+ontabid + "&proc_code=" + proc_code;
			} else if ("didpcdchanged".equals(filterParameter)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPasscode.xoa" +
						"?j_username=" + user_name + "&j_code=" + code + "&domain=" + domain + "&context_passcode=" + contextPath+"&target="+targetAuthSuccess+"&ontabid="+ontabid + "&proc_code=" + proc_code;
			} else {
				
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/passcode.xoa" +
						"?j_code=" + code + "&context_passcode=" + contextPath + "&target="+targetAuthSuccess+"&ontabid="+ontabid + "&proc_code=" + proc_code;
			}	
		}else if (failed instanceof CardPasscodeSuccessException) {	
			
			// After a successful passcode change, card and PIN logins return to their login pages;
			// proc_code 6 goes to the main login page with bleCheck=1, and others go to the main
			// login page with target and tab.
			if ("1".equals(proc_code)) {	//card login
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/cardlogin.xoa" +
	        			"?context_passcode=" + contextPath +
	        			"&target=" + targetAuthSuccess +
	        			"&ontabid=" + ontabid + "&proc_code=" + proc_code;
	        			
        	} else if ("4".equals(proc_code)) {	//pin login
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
	        			"/aa_card/pinlogin.xoa" +
	        			"?context_passcode=" + contextPath +
	        			"&target=" + targetAuthSuccess +
	        			"&ontabid=" + ontabid + "&proc_code=" + proc_code;	        			
        	} else if("6".equals(proc_code)){
	        	targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
			        			"/aa_card/login.xoa?bleCheck=1";
        	} else {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/login.xoa" +
						"?context_passcode=" + contextPath +
						"&target=" + targetAuthSuccess +
						"&ontabid=" + ontabid + "&proc_code=" + proc_code;
				
			}        	
		}else if (failed instanceof PasscodeRegisterAuthenticationException) {
				
			// A failed login during passcode work: proc_code 1 or 4 goes to the card/PIN
			// change-password page with the passcode kept, 6 goes to the device page, and others
			// go to the main login page.
			if ("1".equals(proc_code) || "4".equals(proc_code)) {	// card/pin login
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changePassword.xoa?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code + "&j_passcode=" + passcode + "&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
						+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
				
        	} else if ("6".equals(proc_code)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/changeDidPassword.xoa?j_username=" + user_name
						+"&j_domain=" + row_domain 
						+"&j_code=" + code + "&j_passcode=" + passcode + "&context_passcode=" + contextPath
						+"&target=" + targetAuthSuccess
						+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
        	} else {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/login.xoa";
			}
		}else if (failed instanceof LicenseExpiredException 
				|| failed instanceof ScardLicenseExpiredException
				|| failed instanceof InvalidFilterException || failed instanceof ConnectionFailException
				|| failed instanceof NotSupportedLoginTypeException || failed instanceof LDAPMappingFieldException
				|| failed instanceof CardPasscodeErrorException 
				) {

			// License, filter, connection, login-type and mapping-field errors return to the plain
			// login page for the proc_code, without parameters.
			if ("1".equals(proc_code)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/cardlogin.xoa";
			} else if ("2".equals(proc_code)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/idpwlogin.xoa";
			} else if ("4".equals(proc_code)) {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/pinlogin.xoa";      
			} else {
				targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
						"/aa_card/login.xoa";
			}
		}
		else if (failed instanceof UnexpectedSecuThruException) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/login.xoa";
		} // for Unexpected Error
		else if ("cardregister".equals(filterParameter)) {
			// Any other exception type is routed by filtercheck alone, ending with the main login
			// page.
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/cardregister.xoa" +
					"?j_code=" + code +
					"&context_passcode=" + contextPath +
					"&target=" + targetAuthSuccess +
					"&ontabid=" + ontabid + "&proc_code=" + proc_code;
		} else if ("pwdchanged".equals(filterParameter)) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/changePassword.xoa?j_username=" + user_name
					+"&j_domain=" + row_domain
					+"&j_code=" + code
					+"&context_passcode=" + contextPath
					+"&target=" + targetAuthSuccess
					+"&ontabid=" + ontabid + "&proc_code=" + proc_code;
		} else if ("pwdpcdchanged".equals(filterParameter)) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/changePassword.xoa" +
					"?j_username=" + user_name + "&j_domain=" + row_domain +
					"&j_code=" + code +
					"&j_passcode=" + passcode +
					"&context_passcode=" + contextPath +
					"&target=" + targetAuthSuccess +
					"&ontabid=" + ontabid + "&proc_code=" + proc_code;
		} else if ("didpwdpcdchanged".equals(filterParameter)) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/changeDidPassword.xoa" +
					"?j_username=" + user_name + "&j_domain=" + row_domain +
					"&j_code=" + code +
					"&j_passcode=" + passcode +
					"&context_passcode=" + contextPath +
					"&target=" + targetAuthSuccess +
					"&ontabid=" + ontabid + "&proc_code=" + proc_code;
		} else if ("pcdregister".equals(filterParameter)) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/registerPasscode.xoa" +
					"?userId=" + user_name + "&domain=" + row_domain +
					"&j_code=" + code +
					"&context_passcode=" + contextPath +
					"&target=" + targetAuthSuccess +
					"&ontabid=" + ontabid + "&proc_code=" + proc_code;
		} else if ("pcdchanged".equals(filterParameter)) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/changePasscode.xoa" +
					"?j_username=" + user_name + "&j_code=" + code + "&domain=" + domain + "&context_passcode=" + contextPath+"&target="+targetAuthSuccess+"&ontabid="+ontabid + "&proc_code=" + proc_code;
		} else if ("cardidpwd".equals(filterParameter)) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/idpwlogin.xoa";
		} else if ("firstcard".equals(filterParameter)) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/cardlogin.xoa";
		} else if ("firstpin".equals(filterParameter)) {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/pinlogin.xoa";
		} else {
			targetUrl = request.getScheme() + "://" + request.getLocalAddr() + ":" + request.getLocalPort() +
					"/aa_card/login.xoa";
		}
	    
	    Logging.printv(30000, "[PF] determineFailureUrl return targetUrl: %s", targetUrl);

		return targetUrl;
	}

	/**
	 * After success, clears PublicKey.login and returns the base filter's target URL, or empty
	 * text when that is null; j_targetAuthSuccess is only logged here.
	 */
	@Override
	protected String determineTargetUrl(HttpServletRequest request){
		
	    String targetAuthSuccess = obtainTargetAuthSuccess(request);
	    
	    PublicKey.login = false;
	    if(targetAuthSuccess == null ) targetAuthSuccess ="";
	    
	    String targetUrl = super.determineTargetUrl(request);
	    
	    if(targetUrl == null ) targetUrl ="";
	    
	    Logging.printv(20000, "[PF] targetAuthSuccess : %s", targetAuthSuccess);
	    Logging.printv(20000, "[PF] targetUrl : %s", targetUrl);
	    Logging.printv(30000, "[SecureLoginManager] FilterForLUI End! : %s", targetUrl);
	    
	    return targetUrl;
	}

    /**
     * The URL the base filter intercepts when no other processing URL is configured; login forms
     * post to it.
     */
    public String getDefaultFilterProcessesUrl() {
        return "/j_spring_security_check_card";
    }

    /**
     * Each obtain method returns the raw request parameter, null when it is absent.
     */
    protected String obtainDomain(HttpServletRequest request) {
        return request.getParameter(domainParameter);
    }

    protected String obtainScreentype(HttpServletRequest request) {
        return request.getParameter(screentypeParameter);
    }
    
    protected String obtainPassword(HttpServletRequest request) {
        return request.getParameter(passwordParameter);
    }

    protected String obtainUsername(HttpServletRequest request) {
        return request.getParameter(usernameParameter);
    }

    protected String obtainTargetAuthSuccess(HttpServletRequest request) {
        return request.getParameter(DEFAULT_TARGET);
    }
    
    protected String obtainCode(HttpServletRequest request) {
        return request.getParameter(codeParameter);
    }
    
    protected String obtainFiltercheck(HttpServletRequest request){
    	return request.getParameter(filterParameter);
    }
    
    protected String obtainOntabid(HttpServletRequest request){
    	return request.getParameter(ontabidParameter);
    }
    
    protected String obtainproc_code(HttpServletRequest request){
    	return request.getParameter(proc_codeParameter);
    }
    
    protected String obtainchangepwdpathParameter(HttpServletRequest request){
    	return request.getParameter(changepwdpathParameter);
    }
    
    protected String obtainPasscode(HttpServletRequest request){
    	return request.getParameter(passcodeParameter);
    }
    
    protected String obtainPermission(HttpServletRequest request){
    	return request.getParameter(permissionParemeter);
    }

    /**
     * Attaches request details from the inherited details source; oobAttemptAuthentication sets
     * its own SecuThruAaUserDetails instead.
     */
    protected void setDetails(HttpServletRequest request, UsernamePasswordAuthenticationToken authRequest) {
        authRequest.setDetails(authenticationDetailsSource.buildDetails(request));        
    }

	/**
	 * Places the filter at the standard authentication-processing position in the filter chain.
	 */
	public int getOrder() {
		return FilterChainOrder.AUTHENTICATION_PROCESSING_FILTER;
	}
	
	/**
	 * Retry state per passcodeblock key. It is static, so all instances of this filter share it;
	 * whichever helper runs first creates it, and entries are reset rather than removed.
	 */
	private static HashMap<Object, Object> passcodeUserMap = null;
	final static long passcodeRetryLimit = 3; // 0 -> unlimited
	final static long passcodeRetryBlockPeriod = 180000L; // 3 minutes
	final static long passcodeRetryResetPeriod = 60000L; // 1 minute

	/**
	 * Reports whether a key is blocked and also registers it: an unknown key gets a zeroed entry
	 * and false. This must run before increasePasscodeRetry, which ignores unknown keys. A key at
	 * the limit stays blocked for 180000 ms after blockedTime and is then reset. For example,
	 * blocked at t=0 gives true at t=179999 and false, with zeroed counters, at t=180000.
	 */
	private boolean isPasscodeBlocked(String passcodeblock) {
		
		if(passcodeUserMap == null) passcodeUserMap = new HashMap<Object, Object>();
		long retryLimit = passcodeRetryLimit;
		
		if(retryLimit == 0) return false;
		
		PasscodeRetryInfo info = (PasscodeRetryInfo)passcodeUserMap.get(passcodeblock);
		if(info == null) {
			info = new PasscodeRetryInfo();
			info.retryCount = 0;
			info.blockedTime = 0;
			info.firstFailTime = 0;
			passcodeUserMap.put(passcodeblock, info);
			return false;
		}
		
		// check limit
		Logging.printv(20000, "[PF] passcodeblock:"+CommonUtil.obfuscateEncrypt(passcodeblock));
		Logging.printv(20000, "[PF] retryCount   :"+info.retryCount);
		Logging.printv(20000, "[PF] blockedTime  :"+info.blockedTime);
		Logging.printv(20000, "[PF] firstFailTime:"+info.firstFailTime);
		if(info.retryCount >= retryLimit) { // blocked
			
			// check block period
			long prevTime = info.blockedTime;
			long currentTime = System.currentTimeMillis();
			
			long elapsedTime = currentTime - prevTime;
			if(elapsedTime < passcodeRetryBlockPeriod) {
				return true;
			}
			
			// reset
			resetPasscodeRetry(passcodeblock);
			return false;
			
		} else {
			return false;
		}
		
	}
	
	/**
	 * Counts a wrong passcode. Once the count is above 1 and below the limit, a failure more than
	 * 60000 ms after firstFailTime restarts the count at 1 with a new firstFailTime. Reaching 3
	 * stamps blockedTime. For example, failures at 0, 10 s and 20 s block until 200 s, while
	 * failures at 0, 10 s and 70 s leave the count at 1.
	 */
	private void increasePasscodeRetry(String passcodeblock) {
		if(passcodeUserMap == null) passcodeUserMap = new HashMap<Object, Object>();
		
		PasscodeRetryInfo info = (PasscodeRetryInfo)passcodeUserMap.get(passcodeblock);
		if(info == null) return;
		
		// check reset
		if(info.retryCount > 1 && info.retryCount < passcodeRetryLimit) {
			
			long prevTime = info.firstFailTime;
			long currentTime = System.currentTimeMillis();
			
			long elapsedTime = currentTime - prevTime;
			if(elapsedTime > passcodeRetryResetPeriod) {
				info.retryCount = 0;
			}
		}
		
		info.retryCount++;
		if(info.retryCount == 1) {
			info.firstFailTime = System.currentTimeMillis();
		} else if(info.retryCount >= passcodeRetryLimit) {
			info.blockedTime = System.currentTimeMillis();
		}
		
	}
	
	/**
	 * Zeroes the counters of a known key; an unknown key stays absent from the map.
	 */
	private void resetPasscodeRetry(String passcodeblock) {
		if(passcodeUserMap == null) passcodeUserMap = new HashMap<Object, Object>();
		
		PasscodeRetryInfo info = (PasscodeRetryInfo)passcodeUserMap.get(passcodeblock);
		if(info == null) return;
		
		info.retryCount = 0;
		info.blockedTime = 0;
		info.firstFailTime = 0;
		return;
	}
}
