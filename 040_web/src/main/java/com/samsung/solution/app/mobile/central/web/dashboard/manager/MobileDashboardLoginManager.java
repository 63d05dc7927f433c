/*
 * Logs a mobile dashboard user in through the platform's active provider and records the result in
 * the Spring Security context. authenticate decodes the password, then calls the local, NTLM
 * domain or LDAP path chosen by getAuthenticationMethod. Each path either calls
 * successfulAuthentication or hands the failure to authenticateExceptionHandler. That handler
 * clears the context, writes a failure audit event and always throws a MobileException. The LDAP
 * path first checks the password with a bind to the configured server, then also runs the local
 * path. isAuthenticated and initAuthentication read and clear the same context.
 */
package com.samsung.solution.app.mobile.central.web.dashboard.manager;

import com.samsung.solution.app.mobile.central.web.AesUtil;
import com.samsung.solution.app.mobile.central.web.ConfigurationHelper;
import com.samsung.solution.app.mobile.central.web.LdapUtil;
import com.samsung.solution.app.mobile.central.web.MobileException;

import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;

import net.obsalio.aa.AaManager;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;

import org.osgi.service.log.LogService;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.security.ui.ntlm.NtlmUsernamePasswordAuthenticationToken;

public class MobileDashboardLoginManager implements IMobileDashboardLoginManager {

	private final static String MOBILE_EXCEPTIONS_PREFIX = "mobile.exceptions.";
	private final static String MOBILE_EXCEPTIONS_BAD_CREDENTIAL_KEY = "BadCredentialsException";
	private final static String MOBILE_EXCEPTIONS_INVALID_LDAP_CONFIGURATION = "invalid.ldap.configuration";
	private final static String MOBILE_EXCEPTIONS_INTERNAL_ERROR = "internal.error";

	private final AuthenticationManager authenticationManager;
	private final IAaManagerSpiService aaManagerService;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IListingManagerService listingManagerService;
	private LogService logService;
	private final IEventLogService eventLogService;

	private final static String SYNCTHRU_LDAP_AUTH_PROVIDER = "SYNCTHRU_LDAP_AUTH_PROVIDER";
	private final static String SYNCTHRU_DOMAIN_AUTH_PROVIDER = "SYNCTHRU_DOMAIN_AUTH_PROVIDER";
	private final static String SYNCTHRU_LOCAL_AUTH_PROVIDER = "SYNCTHRU_LOCAL_AUTH_PROVIDER";
	private final static String SYNCTHRU_NONE_AUTH_PROVIDER = "NONE";

	private final static String AUTH_METHOD_LOCAL = "LOCAL";
	private final static String AUTH_METHOD_DOMAIN = "DOMAIN";
	private final static String AUTH_METHOD_LDAP = "LDAP";

	private final static String MOBILE = "Mobile";
	private final static String MOBILE_SECURITY = "Mobile Security";
	/**
	 * Holds only the last answer: successfulAuthentication sets it, and isAuthenticated recomputes
	 * it from the security context on every call.
	 */
	private boolean authenticated = false;

	public MobileDashboardLoginManager(
			AuthenticationManager authenticationManager,
			IAaManagerSpiService aaManagerService,
			IMessageCodeManagerService messageCodeManagerService,
			IListingManagerService listingManagerService,
			LogService logService, IEventLogService eventLogService) {
		this.authenticationManager = authenticationManager;
		this.aaManagerService = aaManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.listingManagerService = listingManagerService;
		this.logService = logService;
		this.eventLogService = eventLogService;
		this.logService.log(
				LogService.LOG_INFO,
				"HHHHHHHHHHHHHHHHH " + this.getClass().getSimpleName()
						+ " initialized HHHHHHHHHHHHHHHHH");
	}

	public void authenticate(String account, String password)
			throws MobileException {
		String decodedPW = null;
		try {
			// The password arrives AES-encoded and is decoded with the built-in key before any
			// provider sees it. A decode failure falls into the generic catch below.
			decodedPW=AesUtil.AES_Decode(password,
					"AES_KEY_PLACEHOLDER_0123456789AB");
			
			// Call the authentication each provider
			if (getAuthenticationMethod().equals(AUTH_METHOD_LOCAL)) {
				authenticateLocal(account, decodedPW);

			} else if (getAuthenticationMethod().equals(AUTH_METHOD_DOMAIN)) {

				NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(
						null, account, decodedPW);

				authenticateNtlm(auth);
			} else if (getAuthenticationMethod().equals(AUTH_METHOD_LDAP)) {
				authenticateLdap(account, decodedPW);
			}
		} catch (MobileException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					MOBILE_EXCEPTIONS_PREFIX + MOBILE_EXCEPTIONS_INTERNAL_ERROR);
			throw new MobileException(messageCode,
					MobileException.MobileExceptionCode.Unknown, messageCode.getMessageFormat()
							.format(new Object[] { "Login Service is unavailable." }));
		}
	}


	/**
	 * Returns "LOCAL", "DOMAIN" or "LDAP" only when the AA mode is DEVICE and the current provider
	 * name matches one of the three constants. Otherwise it returns "NONE".
	 */
	public String getAuthenticationMethod() {
		// Get authentication mode
		String result = SYNCTHRU_NONE_AUTH_PROVIDER;
		AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();
		if (AaManager.AaMode.DEVICE.equals(aaMode)) {
			String currentProviderName = aaManagerService
					.getCurrentAaProvider().getName();
			// Get Authentication method
			if (SYNCTHRU_LOCAL_AUTH_PROVIDER.equals(currentProviderName)) {
				result = AUTH_METHOD_LOCAL;
			} else if (SYNCTHRU_DOMAIN_AUTH_PROVIDER
					.equals(currentProviderName)) {
				result = AUTH_METHOD_DOMAIN;
			} else if (SYNCTHRU_LDAP_AUTH_PROVIDER.equals(currentProviderName)) {
				result = AUTH_METHOD_LDAP;
			}
		}
		return result;
	}

	protected void successfulAuthentication(Authentication authResult) {
		authenticated = true;
		logService.log(
				LogService.LOG_DEBUG,
				"HHHHHHHHHHHHHHHHH " + this.getClass().getSimpleName()
						+ " - Authentication success: "
						+ authResult.toString());
		// Storing the result in the security context is what later lets isAuthenticated and the
		// dashboard interceptor treat the user as logged in.
		SecurityContextHolder.getContext().setAuthentication(authResult);
		logSecurityMessage(EventTypeEnum.SuccessAudit,
				"User logged in successfully", authResult.getName());
	}

	protected void unsuccessfulAuthentication(AuthenticationException failed,
			String account) {
		logService.log(LogService.LOG_DEBUG,
				"HHHHHHHHHHHHHHHHH " + this.getClass().getSimpleName()
						+ " - Authentication request failed: "
						+ failed.toString());
		// The context is cleared, so a failed attempt also ends any earlier login.
		SecurityContextHolder.getContext().setAuthentication(null);
		logSecurityMessage(EventTypeEnum.FailureAudit, "User login failed.",
				account);
	}

	/**
	 * True for any non-anonymous token in the context, or when the method is "NONE". A null
	 * context entry under an active method gives false.
	 */
	public boolean isAuthenticated() {
		authenticated = false;
		Authentication currentAuth = SecurityContextHolder.getContext()
				.getAuthentication();
		if ((currentAuth != null)
				&& !(currentAuth instanceof AnonymousAuthenticationToken)) {
			authenticated = true;
		} else if (getAuthenticationMethod().equals(SYNCTHRU_NONE_AUTH_PROVIDER)) {
			authenticated = true;
		}
		return authenticated;
	}

	/**
	 * Clears the login by resetting the flag and removing the authentication from the context.
	 */
	public void initAuthentication() {
		authenticated = false;
		SecurityContextHolder.getContext().setAuthentication(null);
	}

	/**
	 * Writes an audit entry to the security event log. A LogException is only logged, so auditing
	 * never makes a login fail.
	 */
	private void logSecurityMessage(EventTypeEnum eventType, String msg,
			String userId) {
		IEventLogEntry eventLogEntry = eventLogService.instance("Login", MOBILE,
				eventType, msg, MOBILE_SECURITY, userId);
		try {
			eventLogService.addEvent(
					IEventLogService.SystemEventLogIds.Security.toString(),
					eventLogEntry);
		} catch (LogException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
	}

	private void authenticateLocal(String account, String password)
			throws MobileException {
		Authentication authRequest = new UsernamePasswordAuthenticationToken(
				account, password);
		Authentication authResult = null;

		try {
			authResult = authenticationManager.authenticate(authRequest);
		} catch (AuthenticationException failed) {
			// The handler always throws, so successfulAuthentication below is reached only when
			// authenticate returned a result.
			authenticateExceptionHandler(failed, account);
		}

		successfulAuthentication(authResult);
	}

	private void authenticateNtlm(NtlmPasswordAuthentication auth)
			throws MobileException {

		// The false argument is passed to the token constructor along with the jcifs credentials,
		// which have a null domain. The username used on failure comes from these credentials.
		NtlmUsernamePasswordAuthenticationToken token = new NtlmUsernamePasswordAuthenticationToken(
				auth, false);

		Authentication authResult = null;

		try {
			authResult = authenticationManager.authenticate(token);
		} catch (AuthenticationException failed) {
			authenticateExceptionHandler(failed, auth.getUsername());
		}

		successfulAuthentication(authResult);
	}

	private void authenticateLdap(String account, String password)
			throws MobileException {
		Authentication authRequest = new UsernamePasswordAuthenticationToken(
				account, password);

		IListingService<ILdapServerSettings> listingService = listingManagerService
				.getService(ILdapServerSettings.class.getName());
		// A missing LDAP listing service is reported as an internal error, not as bad credentials.
		if (listingService == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					MOBILE_EXCEPTIONS_PREFIX + MOBILE_EXCEPTIONS_INTERNAL_ERROR);

			throw new MobileException(messageCode,
					MobileException.MobileExceptionCode.Unknown, messageCode.getMessageFormat()
							.format(new Object[] { "LDAP ListingService is unavailable." }));
		}
		List<ILdapServerSettings> listingByProperty = listingService
				.getListingByProperty(
						IResource.IResourcePropertyIds.ResourceId.getId(),
						ConfigurationHelper.getLdapAuthenticationServerId());

		// The configured LDAP server id must match exactly one settings entry. Zero or several
		// matches both count as an invalid LDAP configuration.
		if (listingByProperty.size() != 1) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					MOBILE_EXCEPTIONS_PREFIX
							+ MOBILE_EXCEPTIONS_INVALID_LDAP_CONFIGURATION);
			throw new MobileException(messageCode,
					MobileException.MobileExceptionCode.InvalidParameterValue, messageCode
							.getMessageFormat().format(new Object[] {}));
		}
		ILdapServerSettings ldapServerSettings = listingByProperty.get(0);

		if (ldapServerSettings == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					MOBILE_EXCEPTIONS_PREFIX
							+ MOBILE_EXCEPTIONS_INVALID_LDAP_CONFIGURATION);
			throw new MobileException(messageCode,
					MobileException.MobileExceptionCode.InvalidParameterValue, messageCode
							.getMessageFormat().format(new Object[] {}));
		}
		try {

			String domainName;
			if (ldapServerSettings.getUserSearchBaseDn() != null
					&& ldapServerSettings.getUserSearchBaseDn().length() > 0) {
				domainName = ldapServerSettings.getUserSearchBaseDn();
			} else {
				domainName = ldapServerSettings.getServerAddress();
			}
			String login = domainName + "\\" + (String) authRequest.getPrincipal();
			// Validate id/pw of user using LDAP bind.
			LdapUtil.doAction(ldapServerSettings, null, login,
					(String) authRequest.getCredentials());
		} catch (RuntimeException e) {
			authenticateExceptionHandler(e, account);
		}
		// After a successful bind, the account must still pass the local authentication manager
		// with the same password. That step is also what fills the security context.
		authenticateLocal(account, password);
	}

	/**
	 * Records the failure, then always throws an InvalidParameterValue MobileException whose
	 * message code is "mobile.exceptions." plus a key.
	 */
	private void authenticateExceptionHandler(
			Exception e, String account) throws MobileException {
		this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		String exceptionName = null;

		// A RuntimeException is audited as a generic "Invalid username or password" failure with
		// the key "BadCredentialsException". Otherwise an AuthenticationException is audited as
		// is, and its simple class name becomes the key.
		if (e instanceof RuntimeException) {
			unsuccessfulAuthentication(new AuthenticationServiceException(
					"Invalid username or password"), account);
			exceptionName = MOBILE_EXCEPTIONS_BAD_CREDENTIAL_KEY;
		} else if (e instanceof AuthenticationException) {
			unsuccessfulAuthentication((AuthenticationException) e, account);
			exceptionName = e.getClass().getSimpleName();
		}
		IMessageCode messageCode = messageCodeManagerService.instance(
				MessageTypeEnum.Error, SeverityLevelEnum.Normal,
				MOBILE_EXCEPTIONS_PREFIX + exceptionName);
		throw new MobileException(messageCode,
				MobileException.MobileExceptionCode.InvalidParameterValue, messageCode
						.getMessageFormat().format(new Object[] {}));
	}
}
