/*
 * Wraps a LoginMgrService to answer login questions for a device session and to log a user out.
 * procLogOut resolves the user name, through getPrincipalID when none is given, then goes from the
 * primary session id to the session and its credentials before asking the service to remove that
 * user's credentials. getAuthMode and getProviderName both read the providers record from the
 * service. The service has to be set through setLoginMgrService before any of these methods is
 * called, because each one uses the field with no null check.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.manager;

import com.samsung.solution.bcps.usagetracker.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.XraException;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.service.LoginMgrService;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.authc.ProviderName;
import net.obsalio.ws.v1.authc.providers.AuthMode;
import net.obsalio.ws.v1.authc.providers.Providers;
import net.obsalio.ws.v1.device.localuidev.sessions.session.ISession;
import net.obsalio.ws.v1.tokenmgt.AuthCredInfo;
import net.obsalio.ws.v1.tokenmgt.TokenCredentials;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.RemoveCredentialParams;

import org.apache.commons.lang.StringUtils;

public class LoginManager {
	private LoginMgrService loginMgrService;

	public LoginMgrService getLoginMgrService() {
		return loginMgrService;
	}

	public void setLoginMgrService(LoginMgrService loginMgrService) {
		this.loginMgrService = loginMgrService;
	}

	/**
	 * Finds the primary session of the user and removes the user's credential.
	 */
	public boolean procLogOut(DeviceSession deviceSession, String strUserName) throws Exception {

		Logging.printv(20000, "[UT-Web]-----------------------------------------------------------", new Object[] {});
		Logging.printv(20000, "[UT-Web]-------- LoginManager.procLogOut() START!!", new Object[] {});
		Logging.printv(20000, "[UT-Web]-----------------------------------------------------------", new Object[] {});
		Logging.printv(20000, "[UT-Web]---> strUserName : " + strUserName, new Object[] {});

		// If the userID is not entered, the userID is found.
		if (StringUtils.isBlank(strUserName)) {
			// Only a blank name triggers the lookup; null, empty and whitespace-only strings all
			// count as blank. If the lookup also yields null, the block below is skipped and
			// nothing is removed.
			strUserName = getPrincipalID(deviceSession);
		}

		if (!StringUtils.isBlank(strUserName)) {
			// getPrimarySessionId...
			// ----------------------------------------------------------------
			int primarySessionId = loginMgrService.getPrimarySessionId(deviceSession);

			// A primary session id of 0 is taken to mean there is no active session, and the
			// logout then ends without removing anything.
			if (primarySessionId != 0) {
				Logging.printv(10000, "[UT-Web]---> primarySessionId is not null.", new Object[] {});

				// getSession...
				// ----------------------------------------------------------------
				ISession userSession = loginMgrService.getSession(deviceSession, primarySessionId);

				if (userSession != null) {
					Logging.printv(10000, "[UT-Web]---> userSession is not null.", new Object[] {});

					/**
					 * if the credential is null... to block the exception and handle a exception.
					 */
					TokenCredentials primarySessionTokenCred = userSession.get(null).currentCredentials;
					if (primarySessionTokenCred == null) {
						// An empty credentials object takes the place of a missing one, so the
						// token and secret reads below yield null instead of throwing. Those two
						// values are only logged, masked as asterisks, and play no part in the
						// removal.
						primarySessionTokenCred = new TokenCredentials();
					}

					SensitiveStringWrapper currToken = primarySessionTokenCred.token;
					SensitiveStringWrapper currSecret = primarySessionTokenCred.secret;

					Logging.printv(10000, "%s", new Object[] { "[UT-Web]---> currToken : " + (currToken != null ? "****" : "null") });
					Logging.printv(10000, "%s", new Object[] { "[UT-Web]---> currSecret : " + (currSecret != null ? "****" : "null") });

					RemoveCredentialParams credentialParams = new RemoveCredentialParams();

					SensitiveStringWrapper principalID = SensitiveStringWrapper.create(strUserName);

					Logging.printv(10000, "%s", new Object[] { "[UT-Web]---> principalID : " + principalID });
					
					List<SensitiveStringWrapper> listSensitiveStringWrapper = new ArrayList<SensitiveStringWrapper>();
					listSensitiveStringWrapper.add(principalID);
					
					// Removal is keyed solely on this one-element list holding the user name; the
					// session and credentials read above only decide whether the removal happens.
					credentialParams.principalIds = listSensitiveStringWrapper;

					// removeCredentials...
					// ----------------------------------------------------------------
					loginMgrService.removeCredentials(deviceSession, credentialParams);
				}
			}
		}

		Logging.printv(20000, "[UT-Web]-----------------------------------------------------------", new Object[] {});
		Logging.printv(20000, "[UT-Web]-------- LoginManager.procLogOut() END!!", new Object[] {});
		Logging.printv(20000, "[UT-Web]-----------------------------------------------------------", new Object[] {});

		// True is returned on every path that completes, including when nothing was removed;
		// failures from the service reach the caller as exceptions.
		return true;
	}

	/**
	 * Returns the principal ID of the primary credential, or null if none is found.
	 */
	public String getPrincipalID(DeviceSession deviceSession) {

		Logging.printv(20000, "[UT-Web]-----------------------------------------------------------", new Object[] {});
		Logging.printv(20000, "[UT-Web]-------- LoginManager.getPrincipalID() START!!", new Object[] {});
		Logging.printv(20000, "[UT-Web]-----------------------------------------------------------", new Object[] {});

		String strUserName = null;

		try {
			// get Credentials list...
			List<AuthCredInfo> authCredInfoList = loginMgrService.getCredentialList(deviceSession);

			if (authCredInfoList != null) {
				// Every entry is scanned without breaking, so if several credentials are marked
				// primary, the last one's principal id is returned. With none marked, or with a
				// null list, the result stays null.
				for (AuthCredInfo aci : authCredInfoList) {

					// The user's ID extracted from the Credential is recognized as a login user name.
					if (aci.primaryPrincipal) {
						Logging.printv(20000, "%s", new Object[] { "[UT-Web]---> aci.principalId : "
								+ SensitiveStringWrapper.extract(aci.principalId) });

						strUserName = SensitiveStringWrapper.extract(aci.principalId);
					}
				}
			}

			return strUserName;
		}

		catch (XraException xe) {
			// An XraException from the credential lookup is printed and reported as a null name,
			// which procLogOut treats the same as having no user to log out.
			xe.printStackTrace();
		}

		return null;
	}

	public AuthMode getAuthMode(DeviceSession deviceSession) throws Exception {
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------", new Object[] {});
		Logging.printv(10000, "[UT-Web]-------- LoginManager.getAuthMode() START!!", new Object[] {});
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------", new Object[] {});

		// getProviders...
		// ----------------------------------------------------------------
		Providers providers = loginMgrService.getProviders(deviceSession);

		// The mode is passed back exactly as the service reports it, with no default put in its
		// place.
		AuthMode authMode = providers.authMode;

		Logging.printv(20000, "%s", new Object[] { "[UT-Web]---> authMode : " + authMode });

		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------", new Object[] {});
		Logging.printv(10000, "[UT-Web]-------- LoginManager.getAuthMode() END!!", new Object[] {});
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------", new Object[] {});

		return authMode;
	}

	public String getProviderName(DeviceSession deviceSession) throws Exception {
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------", new Object[] {});
		Logging.printv(10000, "[UT-Web]-------- LoginManager.getProviderName() START!!", new Object[] {});
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------", new Object[] {});

		// getProviders...
		// ----------------------------------------------------------------
		Providers providers = loginMgrService.getProviders(deviceSession);

		List<ProviderName> providerNames = providers.activePrimaryProviders;

		// Starts as the empty string, which is returned when the list holds no non-null provider.
		// For a list [A, null, B], the loop leaves B's JSON string; for [null], the result stays
		// empty.
		String strProviderName = "";
		ProviderName providerName = null;

		// the last non-null active primary provider wins
		for (int i = 0; i < providerNames.size(); i++) {

			providerName = providerNames.get(i);

			if (providerName != null) {
				strProviderName = providerName.getJsonString();
			}

		}

		Logging.printv(20000, "%s", new Object[] { "[UT-Web]---> strProviderName : " + strProviderName });

		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------", new Object[] {});
		Logging.printv(10000, "[UT-Web]-------- LoginManager.getProviderName() END!!", new Object[] {});
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------", new Object[] {});

		return strProviderName;
	}

}
