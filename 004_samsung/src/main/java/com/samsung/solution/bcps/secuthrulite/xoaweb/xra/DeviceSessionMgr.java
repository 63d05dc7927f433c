package com.samsung.solution.bcps.secuthrulite.xoaweb.xra;

import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.XraException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.ConfigUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.UIStringContants;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.localuidev.ILocalUiDev;
import net.obsalio.xra.javaclient.XraSession;

/**
 * Device Session Manager Class 
 */
public class DeviceSessionMgr {
	/**
	 * Cached sessions are keyed by "<client IP>_<session type>", so each client can hold one UI
	 * session and one device session.
	 */
	private static HashMap<String, DeviceSession> xraSessionMap = new HashMap<String, DeviceSession>();
	/**
	 * Per client IP, holds "http" or "https". getDefaultProperties reads it when building a new
	 * session.
	 */
	private static HashMap<String, String> deviceProtocolTypeMap = new HashMap<String, String>();
	/**
	 * Fallback logout timer, used when the device gives no value.
	 */
	private static final int defaultTimeOut = 7210;
	
	private static synchronized DeviceSession getXraSessionMapVal(String xoaWebDeviceIP, String sessionType) {
		if (xraSessionMap.containsKey(xoaWebDeviceIP + "_" +sessionType)) {
			return xraSessionMap.get(xoaWebDeviceIP + "_" +sessionType);
    	} else {
    		// A miss stores a null entry for the key and returns null.
    		setXraSessionMapVal(xoaWebDeviceIP, sessionType, null);
    		return null;
    	}
	}
	
	private static synchronized void setXraSessionMapVal(String xoaWebDeviceIP, String sessionType, DeviceSession xraSession) {
		xraSessionMap.put(xoaWebDeviceIP + "_" + sessionType, xraSession);
	}
	
	
	/**
	 * Get session object
	 * 
	 * @param req
	 * @param resp
	 * @param bUISession
	 * @return
	 */
	public static DeviceSession getDeviceSession(HttpServletRequest req, HttpServletResponse resp, boolean bUISession) throws XraException {
		DeviceSession deviceSession = null;
		String sessionType = "";
		if (bUISession) { /* session for the UI */
			sessionType = UIStringContants.UI_SESSION;
		} else { /* session for communicating with the device */
			sessionType = UIStringContants.DEVICE_SESSION;
		}
		
		// The web client's address is also used as the device host for the XRA connection.
		String xoaWebDeviceIP = req.getRemoteAddr();
		
		Logging.printv(30000, "-----> [getDeviceSession] sessionType : " + sessionType + "/"+ req.getRemoteAddr());
		
		Integer iLogoutTimer = null;
		
		/* Reuse the cached device session of this client, if any */
		if(getXraSessionMapVal(xoaWebDeviceIP, sessionType) != null){ 
			Logging.printv(30000, "-----> [getDeviceSession] getXraSessionMapVal(%s, %s) is not null.", xoaWebDeviceIP, sessionType);
			
			try{
				deviceSession = getXraSessionMapVal(xoaWebDeviceIP, sessionType);
			}catch(ClassCastException ce){
				/* In case ClassCastException is occurred, discard the cached session */
				Logging.printv(40000, "-----> [getDeviceSession] ClassCastException occurred.");
				deviceSession = null;
			}
		}
		
		HashMap<String, Object> validSessionMap = null;
		
		/* 
		 * Validate the session by reading the LUI logout timer.
		 * If that fails, switch the protocol (HTTP/HTTPS) of the device and try once more with a new session.
		 */
		validSessionMap = getValidDeviceSession(req, resp, bUISession, deviceSession);
		// A null map means both reads of the logout timer failed.
		if(validSessionMap !=null){
			deviceSession = (DeviceSession) validSessionMap.get("deviceSession");
			iLogoutTimer = (Integer) validSessionMap.get("luiLogoutTimer");
		}else{//validSessionMap is null
			
			synchronized (DeviceSessionMgr.class) {
			String strProtocolType = deviceProtocolTypeMap.get(req.getRemoteAddr());
			Logging.printv(30000, "-----> [getDeviceSession] current strProtocolType : " + strProtocolType);
			
			if(UIStringContants.HTTP_PROTOCOL.equals(strProtocolType)){
				// Flip the protocol before retrying; getDefaultProperties reads this map for the
				// new session.
				deviceProtocolTypeMap.put(req.getRemoteAddr(), UIStringContants.HTTPS_PROTOCOL);
			}else{
				deviceProtocolTypeMap.put(req.getRemoteAddr(), UIStringContants.HTTP_PROTOCOL);
			}
			}
			Logging.printv(30000, "-----> [getDeviceSession] changed the protocol type.");
			
			// Passing null forces a new session, built with the flipped protocol.
			validSessionMap = getValidDeviceSession(req, resp, bUISession, null);
			if(validSessionMap !=null){
				deviceSession = (DeviceSession) validSessionMap.get("deviceSession");
				iLogoutTimer = (Integer) validSessionMap.get("luiLogoutTimer");
			}else{
				deviceSession = null;
			}
		}
		
		Logging.printv(10000, "-----> [getDeviceSession] iLogoutTimer : " + iLogoutTimer);
		// Stores the result even when it is null, so the next call starts with a new session.
		setXraSessionMapVal(xoaWebDeviceIP, sessionType, deviceSession);
		
		if (iLogoutTimer == null) { /* In case  iLogoutTimer is null, set iLogoutTimer as a variable defaultTimeOut */
			iLogoutTimer = defaultTimeOut;
		}
		
		return deviceSession;
	}

	/**
	 * Checks the device session by reading the LUI logout timer.
	 * If the session is missing, a new one is created; on a RequestException the session is re-created and read once more.
	 * 
	 * @param req
	 * @param resp
	 * @param bUISession
	 * @param deviceSession
	 * @return map with the device session and the logout timer, or null if the timer could not be read
	 */
	
	private static HashMap<String, Object> getValidDeviceSession(HttpServletRequest req, HttpServletResponse resp, boolean bUISession, DeviceSession deviceSession) throws XraException{
		// Returns a map only when a timer value was read. Returning inside finally also drops any
		// exception still in flight.
		HashMap<String, Object> ValidSessionMap = new HashMap<String, Object>();
		
		XraClientInfo xraClientInfo = null;
		Integer timeout = null;
		
		// A missing session, or one without an XraSession, is replaced by a new one before the
		// first read.
		if(deviceSession == null || deviceSession.getXraSession() == null){
			xraClientInfo = getDefaultProperties(req.getRemoteAddr(), bUISession);
			Logging.printv(30000, "-----> [getValidDeviceSession] create a device session.");
			deviceSession = createDeviceSession(xraClientInfo);
		}
		
		try{
			timeout = retrieveDeviceLuiLogoutTimer(deviceSession);
			if(timeout == null){
				timeout = defaultTimeOut;
			}
		}catch(Exception e){
			Logging.printv(40000, "-----> [getValidDeviceSession] 1st Exception occurred.");
			// Only a RequestException replaces the session. Other exceptions retry with the same
			// session.
			if (e instanceof RequestException) {
				Logging.printv(40000, "-----> [getValidDeviceSession] 1st RequestException occurred.");
				xraClientInfo = getDefaultProperties(req.getRemoteAddr(), bUISession);
				Logging.printv(30000, "-----> [getValidDeviceSession] re-create a device session.");
				deviceSession = createDeviceSession(xraClientInfo);
			}
		}finally{
			if(timeout != null){
				ValidSessionMap.put("deviceSession", deviceSession);
				ValidSessionMap.put("luiLogoutTimer", timeout);
				return ValidSessionMap;
			}
		}
		
		//if timeout value is still null, try once more
		if(timeout == null){
			try{
				timeout = retrieveDeviceLuiLogoutTimer(deviceSession);
				if(timeout == null){
					timeout = defaultTimeOut;
				}
			}catch(Exception e){
				Logging.printv(40000, "-----> [getValidDeviceSession] 2nd Exception occurred.");
				if (e instanceof RequestException) {
					Logging.printv(40000, "-----> [getValidDeviceSession] 2nd RequestException occurred.");
				}
			}finally{
				if(timeout != null){
					ValidSessionMap.put("deviceSession", deviceSession);
					ValidSessionMap.put("luiLogoutTimer", timeout);
					return ValidSessionMap;
					
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Create xraSession
	 * 
	 * @return
	 * @throws XraException
	 */
	public static DeviceSession createDeviceSession(XraClientInfo xraClientInfo) throws XraException {
		
		DeviceSession deviceSession = new DeviceSession();
		deviceSession.setXraSession(XraSessionMgr.createSession(xraClientInfo));
		Logging.printv(30000, "-----> [createDeviceSession] " + deviceSession.getXraSession());

		return deviceSession;
	}
	
	/**
	 * Set Default Properties
	 * 
	 * @return
	 */
	public static synchronized XraClientInfo getDefaultProperties(final String clientIp, final boolean bUISession) {
		
		XraClientInfo xraClientInfo = new XraClientInfo();
		
		xraClientInfo.setHost(clientIp);
		xraClientInfo.setUiSession(bUISession);
		xraClientInfo.setClientKey(ConfigUtil.getConsumerKey());
		xraClientInfo.setClientSecret(ConfigUtil.getConsumerSecret());
		xraClientInfo.setConnectTimeout(ConfigUtil.getConnectTimeout());
		xraClientInfo.setReadTimeout(ConfigUtil.getReadTimeout());
		
		// A client with no recorded protocol defaults to HTTP, and the choice is written back to
		// the map.
		String strProtocolType = deviceProtocolTypeMap.get(clientIp);
		
		/** 
		 * In case of protocol type is set and not HTTP, HTTPS is selected; otherwise HTTP.
		 */
		
		if (strProtocolType != null && !UIStringContants.HTTP_PROTOCOL.equals(strProtocolType)) { //using HTTPS
			xraClientInfo.setUseSsl(true);
			xraClientInfo.setSigningMode(XraSession.SigningMode.SIGN_AS_IF_SECURE);
			xraClientInfo.setPort(ConfigUtil.getHttpsPort());
			
			deviceProtocolTypeMap.put(clientIp, UIStringContants.HTTPS_PROTOCOL);
			
		} else {
			xraClientInfo.setUseSsl(false);
			xraClientInfo.setSigningMode(XraSession.SigningMode.SIGN_AS_IF_UNSECURE);
			xraClientInfo.setPort(ConfigUtil.getHttpPort());			
			
			deviceProtocolTypeMap.put(clientIp, UIStringContants.HTTP_PROTOCOL);
		}
		
		return xraClientInfo;
	}

	/**
	 * Retrieve LUI logout timer
	 * 
	 * @param deviceSession
	 * @return
	 */
	public static Integer retrieveDeviceLuiLogoutTimer(DeviceSession deviceSession) throws Exception{
		Integer iLogoutTimer = null;
		// This chain runs outside the try, so a null session fails here before the logging below.
		ILocalUiDev localUiDev = deviceSession.getXraSession().getWs().v1().device().localUiDev();
		
		try {
			if (localUiDev != null) {
				// A null localUiDev leaves the result null, and callers replace it with the
				// default.
				iLogoutTimer =  localUiDev.get(null).logoutTimer;
			}
		} catch (RequestException e) {
			Logging.printv(40000, "-----> [retrieveDeviceLuiLogoutTimer] RequestException occurred - " + e.getMessage());
			// Rethrown so that getValidDeviceSession can tell a RequestException apart and
			// re-create the session.
			throw e;
		} catch (Exception e) {
			Logging.printv(40000, "-----> [retrieveDeviceLuiLogoutTimer] " + "Exception occurred." + e.getMessage());
			throw e;
		}
		
		Logging.printv(30000, "-----> [retrieveDeviceLuiLogoutTimer] iLogoutTimer : " + iLogoutTimer);
		return iLogoutTimer;
	}
	
	/**
	 * Retrieve LUI logout timer
	 * 
	 * @param deviceSession
	 * @return
	 */
	public static Integer getTimeout(DeviceSession deviceSession) {
		// Never throws; any failure gives defaultTimeOut. A null read from the device is returned
		// as null.
		Integer iLuiLogoutTimer = null;
		
		try {
			iLuiLogoutTimer = retrieveDeviceLuiLogoutTimer(deviceSession);
		} catch (Exception e) {
			Logging.printv(40000, "=====> [getTimeout] Exception occurred.");
			iLuiLogoutTimer = defaultTimeOut;
		}
		Logging.printv(30000, "=====> [getTimeout] iLuiLogoutTimer : " + iLuiLogoutTimer);
		return iLuiLogoutTimer;
	}
}
