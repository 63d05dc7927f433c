package com.samsung.solution.bcps.usagetracker.xoaweb.xra;

import net.obsalio.xra.javaclient.XraSession;

/**
 * Holds the xra session of a device
 */
public class DeviceSession {

	private XraSession xraSession;

	public XraSession getXraSession() {
		return xraSession;
	}

	public void setXraSession(XraSession xraSession) {
		this.xraSession = xraSession;
	}
}
