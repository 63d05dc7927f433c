/*
 * Wraps token-manager, authentication-provider and system-device calls of a device's XraSession in
 * methods that take a DeviceSession. Every method first runs verifyDeviceSession from
 * BaseMgrService, then takes the XraSession from the DeviceSession and walks the getWs().v1()
 * chain to the endpoint it needs. Failures are printed and rethrown as XraException: where
 * RequestException is caught separately it maps to ERROR_XOA_WEB_REQUEST, and everything else maps
 * to ERROR_GENERIC. getSystemDev also narrows its response by setting a content filter on the
 * current XraContext before the request.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.xra.service;

import com.samsung.solution.bcps.secuthrulite.xoaweb.enums.LogMessageEnum;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.XraException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.authc.providers.Providers;
import net.obsalio.ws.v1.device.systemdev.SystemDev;
import net.obsalio.ws.v1.tokenmgt.AuthCredInfo;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.AddCredentialParams;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.ITokenManager;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.RemoveCredentialParams;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.TokenManager;
import net.obsalio.xra.javaclient.XraContext;
import net.obsalio.xra.javaclient.XraSession;

public class CustomLoginMgrService extends BaseMgrService {

	/**
	 * Forwards credentialParams unchanged to the token manager; nothing is returned, so success
	 * shows only as the absence of an XraException.
	 */
	public void addCredentials(DeviceSession deviceSession, AddCredentialParams credentialParams) throws XraException {

		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- CustomLoginMgrService.addCredentials() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		// Comes before getXraSession, so whatever check it makes runs before the session is used.
		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();
		Logging.printv(10000, "-----> [addCredentials] xraSession : " + xraSession, new Object[0]);

		try {
			ITokenManager tokenManager = xraSession.getWs().v1().tokenMgt().tokenManager();

			Logging.printv(30000,	"-----> [addCredentials] tokenManager.addCredentials() call", new Object[0]);
			tokenManager.addCredentials(credentialParams);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}

		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- CustomLoginMgrService.addCredentials() END!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
	}


	/**
	 * Counterpart of addCredentials for removal, with the same error mapping and no return value.
	 */
	public void removeCredentials(DeviceSession deviceSession, RemoveCredentialParams credentialParams) throws XraException {

		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- CustomLoginMgrService.removeCredentials() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		try {
			ITokenManager tokenManager = xraSession.getWs().v1().tokenMgt().tokenManager();

			Logging.printv(30000,	"-----> [removeCredentials] tokenManager.removeCredentials() call", new Object[0]);
			tokenManager.removeCredentials(credentialParams);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}

		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- CustomLoginMgrService.removeCredentials() END!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
	}


	/**
	 * Returns null when the token manager resource comes back null; otherwise returns whatever
	 * getContextCredentials yields, which may itself be null.
	 */
	public List<AuthCredInfo> getCredentialList(DeviceSession deviceSession) throws XraException {
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- CustomLoginMgrService.getCredentialList() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		List<AuthCredInfo> currCreds = null;

		try {
			ITokenManager tokenManagerIntf = xraSession.getWs().v1().tokenMgt().tokenManager();

			TokenManager tm = tokenManagerIntf.get(null);

			if(tm != null){
				if (tm.primaryPrincipalEstablished != null && tm.primaryPrincipalEstablished) {
					currCreds = tm.contextCredentials;
				}

				currCreds = tm.getContextCredentials();
			}

			Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
			Logging.printv(10000, "---------- CustomLoginMgrService.getCredentialList() END!!", new Object[0]);
			Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

			// The END banner is logged only on success, because the catch paths rethrow before
			// reaching it.
			return currCreds;
		} catch (RequestException e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_XOA_WEB_REQUEST, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}
	}

	/**
	 * Returns the provider resource as fetched, with no filtering or null check; failures are
	 * wrapped the same way as in getCredentialList.
	 */
	public Providers getProviders(DeviceSession deviceSession) throws XraException {
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- CustomLoginMgrService.getProviders() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		try {
			// No END banner is logged here because the value is returned straight from the call.
			return xraSession.getWs().v1().authC().providers().get(null);
		} catch (RequestException e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_XOA_WEB_REQUEST, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}
	}

	/**
	 * Fetches the system device resource, restricted to its attributes and network MAC address.
	 */
	public SystemDev getSystemDev(DeviceSession deviceSession) throws XraException {
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- CustomLoginMgrService.getSystemDev() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);

		verifyDeviceSession(deviceSession);

		XraSession xraSession = deviceSession.getXraSession();

		try {
			// Select filter: Attributes + MacAddress
			List<String> contentList = new ArrayList<String>();
			// Each entry is a slash-separated path into the response body: body/attributes keeps
			// the whole attributes node, while the second path keeps only macAddress under
			// modules/Network/config.
			contentList.add("body/attributes");
			contentList.add("body/modules/Network/config/macAddress");

			// The filter is set on the context from XraContext.getContext() instead of being
			// passed to get, so it has to be in place before the request line below runs.
			XraContext.getContext().contentFilter(contentList);

			// A failure here or in the filter setup lands in the same two catch blocks.
			return xraSession.getWs().v1().device().systemDev().get(null);
		} catch (RequestException e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_XOA_WEB_REQUEST, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(LogMessageEnum.ERROR_GENERIC, e);
		}
	}

}
