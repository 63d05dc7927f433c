/*
 * Shared precondition for the XRA service classes: verifyDeviceSession logs at level 40000 and
 * throws InvalidParameterException when the DeviceSession or its XraSession is null.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.xra.service;

import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;

import java.security.InvalidParameterException;

import net.obsalio.ce.logging.Logging;

public class BaseMgrService {
	
	protected static void verifyDeviceSession(DeviceSession deviceSession) {
		if (deviceSession == null) {
			Logging.printv(40000, "DeviceSession can not be null.", new Object[0]);
			throw new InvalidParameterException("DeviceSession can not be null");
		}
		
		if (deviceSession.getXraSession() == null) {
			Logging.printv(40000, "Xra session can not be null.", new Object[0]);
			throw new InvalidParameterException("Xra session can not be null.");
		}
	}
	
}
