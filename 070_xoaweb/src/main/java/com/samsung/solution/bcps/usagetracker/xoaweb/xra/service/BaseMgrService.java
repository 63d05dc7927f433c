/*
 * Provides a shared precondition check, callable from subclasses, that a DeviceSession and its XRA
 * session both exist.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.xra.service;

import com.samsung.solution.bcps.usagetracker.xoaweb.xra.DeviceSession;

import java.security.InvalidParameterException;

import net.obsalio.ce.logging.Logging;

public class BaseMgrService {

  /**
   * deviceSession is checked first so getXraSession is never called on null. Each failed check
   * logs with 40000 and then throws InvalidParameterException.
   */
  protected static void verifyDeviceSession(DeviceSession deviceSession) {
    if (deviceSession == null) {
        Logging.printv(40000, "[UT-Web] DeviceSession can not be null.");
        throw new InvalidParameterException("DeviceSession can not be null");
    }
    if (deviceSession.getXraSession() == null) {
        Logging.printv(40000, "[UT-Web] Xra session can not be null.");
        throw new InvalidParameterException("Xra session can not be null.");
    }
}
}
