/*
 * Wraps calls on the device web-service tree reached through a DeviceSession's XraSession: looking
 * up a local UI session by id, reading the primary session id, removing and listing token-manager
 * credentials, and fetching authentication providers. Each public method first calls
 * verifyDeviceSession from the base class, then takes the XraSession and walks getWs().v1() down
 * to the service it needs. Failures are printed and rethrown as XraException with the original as
 * cause. Methods that catch net.obsalio.ws.RequestException separately map it to
 * ERROR_XOA_WEB_REQUEST and anything else to ERROR_GENERIC. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.xra.service;

import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EErrorCode;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.XraException;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.v1.authc.providers.Providers;
import net.obsalio.ws.v1.device.localuidev.sessions.GetSessionsParams;
import net.obsalio.ws.v1.device.localuidev.sessions.Session;
import net.obsalio.ws.v1.device.localuidev.sessions.session.ISession;
import net.obsalio.ws.v1.tokenmgt.AuthCredInfo;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.ITokenManager;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.RemoveCredentialParams;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.TokenManager;
import net.obsalio.xra.javaclient.XraSession;

/**
 * 
 * sessionId verification
 * login
 */
public class LoginMgrService extends BaseMgrService {

	/**
	 * <pre>
	 * get session
	 * 
	 * @param deviceSession  (In)  deviceSession
	 * @param sessionId		 (In)  sessionId  
	 * @throws XraException  (Out) application exception                             
	 * </pre>
	 */	
	public ISession getSession(DeviceSession deviceSession, int sessionId) throws XraException {
		// The check sits outside the try, so any XraException it throws reaches the caller as is
		// instead of being rewrapped as ERROR_GENERIC.
		verifyDeviceSession(deviceSession);
		
		XraSession xraSession = deviceSession.getXraSession();
		Logging.printv(10000, "%s", "[UT-Web]---> xraSession : " + xraSession);
		Logging.printv(10000, "%s", "[UT-Web]---> sessionId : " + sessionId);		
		
		try {
			// The sessionId is passed straight to session() without a range check here, so a bad
			// id only surfaces as whatever exception the lookup or the getID() log call below
			// raises.
			ISession userSession = xraSession.getWs().v1().device().localUiDev().sessions().session(sessionId);
			
			Logging.printv(10000, "%s", "[UT-Web]---> userSession.getID() : " + userSession.getID());
			
	        return userSession;
	
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure in this method, including one from the logging call on getID(),
			// becomes ERROR_GENERIC; this method has no separate RequestException branch.
			throw new XraException(EErrorCode.ERROR_GENERIC, e);
		}
	}
	
	/**
	 * <pre>
	 * get primary session id
	 * 
	 * @param deviceSession  (In)  deviceSession                             
	 * @throws XraException  (Out) application exception       
	 * </pre>
	 */	
	public int getPrimarySessionId(DeviceSession deviceSession) throws XraException {
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
		Logging.printv(10000, "[UT-Web]-------- LoginMgrService.getPrimarySessionId() START!!");
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
		verifyDeviceSession(deviceSession);
		
		XraSession xraSession = deviceSession.getXraSession();
		// listSession is handed to get() below but never read afterward; only the primarySessionId
		// field of the result is returned.
		List<Session> listSession = new ArrayList<Session>();
		GetSessionsParams SessionParams = null;				
		
		try {
			// SessionParams is null here, so get() is called without filter parameters.
			int primaryId = xraSession.getWs().v1().device().localUiDev().sessions().get(SessionParams, Integer.MAX_VALUE, 1, listSession).primarySessionId;	
			Logging.printv(10000, "%s", "[UT-Web]---> primaryId : " + primaryId);	
	        return primaryId;
	
		} catch (net.obsalio.ws.RequestException e) {
			e.printStackTrace();
			throw new XraException(EErrorCode.ERROR_XOA_WEB_REQUEST, e);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(EErrorCode.ERROR_GENERIC, e);
		}
	}
	
	/**
	 * <pre>
	 * remove credentials
	 * 
	 * @param deviceSession  (In)  deviceSession 
	 * @param credentialParams (In) RemoveCredentialParams 	                             
	 * @throws XraException  (Out) application exception       
	 * </pre>
	 */	
	public void removeCredentials(DeviceSession deviceSession, RemoveCredentialParams credentialParams) throws XraException {		
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
		Logging.printv(10000, "[UT-Web]-------- LoginMgrService.removeCredentials() START!!");
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");		
		
		verifyDeviceSession(deviceSession);
		
		// The XraSession is read only after verification, matching the order used by the other
		// methods.
		XraSession xraSession = deviceSession.getXraSession();		
		
		try {
			ITokenManager tokenManager  = xraSession.getWs().v1().tokenMgt().tokenManager();
			
			Logging.printv(20000, "[UT-Web]---> tokenManager.removeCredentials() call");			
			// credentialParams is forwarded unchanged; a null value is not checked here and would
			// be handled by removeCredentials itself.
			tokenManager.removeCredentials(credentialParams);
		} catch (Exception e) {			
			e.printStackTrace();
			throw new XraException(EErrorCode.ERROR_GENERIC, e);
		}		
		
		// The END lines run only on success, since the catch block always throws.
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
		Logging.printv(10000, "[UT-Web]-------- LoginMgrService.removeCredentials() END!!");
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
	}
	
	/**
	 * <pre>
	 * getCredentialList
	 * 
	 * @param deviceSession  (In)  deviceSession 
	 * @throws XraException  (Out) application exception       
	 * </pre>
	 */	
	public List<AuthCredInfo> getCredentialList(DeviceSession deviceSession) throws XraException {
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
		Logging.printv(10000, "[UT-Web]-------- LoginMgrService.getCredentialList() START!!");
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
		verifyDeviceSession(deviceSession);
		
		XraSession xraSession = deviceSession.getXraSession();
		TokenManager    tokenMgr = null;
		List<AuthCredInfo> currCreds = null;

		try {
			// get(null) fetches the token manager state with no parameters; the result may be
			// null, which is checked below.
			tokenMgr = xraSession.getWs().v1().tokenMgt().tokenManager().get(null);
			
			// When tokenMgr is null, currCreds stays null and the method returns null rather than
			// an empty list.
			if(tokenMgr != null)
			{
				// primaryPrincipalEstablished is a boxed Boolean, so the null test must come first
				// to avoid a NullPointerException when it is unboxed.
				if(tokenMgr.primaryPrincipalEstablished != null && tokenMgr.primaryPrincipalEstablished)
				{
					currCreds = tokenMgr.contextCredentials;
				}
			
				currCreds = tokenMgr.getContextCredentials();
			}			
			
			Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
			Logging.printv(10000, "[UT-Web]-------- LoginMgrService.getCredentialList() END!!");
			Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
			// The returned list is whatever getContextCredentials() gave, passed to the caller
			// without copying here.
			return currCreds;
			 
		} catch (net.obsalio.ws.RequestException e) {
			e.printStackTrace();
			throw new XraException(EErrorCode.ERROR_XOA_WEB_REQUEST, e);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(EErrorCode.ERROR_GENERIC, e);
		}		
	}
	
	/**
	 * <pre>
	 * getProviders
	 * 
	 * @param deviceSession  (In)  deviceSession 	                             
	 * @throws XraException  (Out) application exception       
	 * </pre>
	 */	
	public Providers getProviders(DeviceSession deviceSession) throws XraException {
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
		Logging.printv(10000, "[UT-Web]-------- LoginMgrService.getProviders() START!!");
		Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
		verifyDeviceSession(deviceSession);
		
		XraSession xraSession = deviceSession.getXraSession();
		
		try {
			// The providers result is returned directly with no null check or post-processing, so
			// a null from get(null) reaches the caller.
			return xraSession.getWs().v1().authC().providers().get(null);												
			 
		} catch (net.obsalio.ws.RequestException e) {
			e.printStackTrace();
			// Request failures get their own error code so callers can tell a failed web-service
			// request from other errors.
			throw new XraException(EErrorCode.ERROR_XOA_WEB_REQUEST, e);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new XraException(EErrorCode.ERROR_GENERIC, e);
		}
	}
}
