/*
 * Passes client debug messages straight to the OSGi LogService, with the caller's level and
 * message unchanged.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log.IClientDebugLogService;

import org.osgi.service.log.LogService;

public class ClientLogServiceImpl implements IClientDebugLogService{

  private LogService logService;
  
  public ClientLogServiceImpl(LogService logService_p)
  {
    this.logService = logService_p;
  }
  
  @Override
  public void log(int level, String message)
  {
    this.logService.log(level, message);
  }

}
