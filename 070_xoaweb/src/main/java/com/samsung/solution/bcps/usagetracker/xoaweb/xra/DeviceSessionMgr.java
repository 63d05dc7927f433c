package com.samsung.solution.bcps.usagetracker.xoaweb.xra;

import com.samsung.solution.bcps.usagetracker.xoaweb.manager.EventManager;
import com.samsung.solution.bcps.usagetracker.xoaweb.settings.ConfigInfo;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;
import net.obsalio.xra.javaclient.XraSession;

/**
 * Device sessions of the usage tracker: one XRA session per device (the address of the device
 * that posts the event), kept for the next events of that device. The device's web services
 * answer on its HTTP web service port, as for 004's xoaweb.
 */
public class DeviceSessionMgr {

	/** the HTTP port of the device's web services (004 ConfigUtil's) */
	private static final Integer HTTP_PORT = 8088;

	private static Hashtable<String, DeviceSession> deviceSessionMap = new Hashtable<String, DeviceSession>();

	/**
	 * The session of the device that sent the request (a UI session or a device session).
	 */
	public static DeviceSession getDeviceSession(HttpServletRequest req, HttpServletResponse resp, boolean bUISession) throws XraException {
		return getDeviceSession(req.getRemoteAddr(), bUISession);
	}

	/**
	 * The device session of the device at this address.
	 */
	public static DeviceSession getDeviceSession(String deviceIp) throws XraException {
		return getDeviceSession(deviceIp, false);
	}

	private static DeviceSession getDeviceSession(String deviceIp, boolean bUISession) throws XraException {
		String key = deviceIp + "_" + bUISession;
		DeviceSession deviceSession = deviceSessionMap.get(key);
		if (deviceSession == null) {
			XraClientInfo xraClientInfo = new XraClientInfo();
			xraClientInfo.setHost(deviceIp);
			xraClientInfo.setPort(HTTP_PORT);
			xraClientInfo.setUseSsl(false);
			xraClientInfo.setSigningMode(XraSession.SigningMode.SIGN_AS_IF_UNSECURE);
			xraClientInfo.setClientKey(ConfigInfo.getConsumerKey());
			xraClientInfo.setClientSecret(ConfigInfo.getConsumerSecret());
			xraClientInfo.setUiSession(bUISession);
			deviceSession = new DeviceSession();
			deviceSession.setXraSession(XraSessionMgr.createSession(xraClientInfo));
			deviceSessionMap.put(key, deviceSession);
			Logging.printv(30000, "[UT-Web][DSM] new device session: %s", key);
		}
		return deviceSession;
	}

	/**
	 * The device key (serial number) of the device that sent the request.
	 */
	public static String getSerialNumber(HttpServletRequest req, HttpServletResponse resp, DeviceSession deviceSession, EventManager eventManager) throws XraException {
		return getSerialNumber(req.getRemoteAddr(), deviceSession, eventManager);
	}

	/**
	 * The device key (serial number) of the device at this address; null when it is not read.
	 */
	public static String getSerialNumber(String deviceIp, DeviceSession deviceSession, EventManager eventManager) throws XraException {
		String serialNumber = eventManager.getSerialNumber(deviceSession);
		Logging.printv(30000, "[UT-Web][DSM] serial number of %s: %s", deviceIp, serialNumber);
		return serialNumber;
	}
}
