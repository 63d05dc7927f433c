package com.samsung.solution.bcps.secuthrulite.xoaweb.xra;

import net.obsalio.xra.javaclient.XraSession;

/**
 * Holds the xra session of a device
 *
 */
public class DeviceSession {
	
	/**
	 * Can be null until a session is created.
	 */
	private XraSession xraSession;

	public XraSession getXraSession() {
		return xraSession;
	}

	public void setXraSession(XraSession xraSession) {
		this.xraSession = xraSession;
	}

}
