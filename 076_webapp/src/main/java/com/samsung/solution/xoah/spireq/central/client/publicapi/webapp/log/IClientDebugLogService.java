package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log;

/**
 * Lets the client write to the server's debug log.
 */
public interface IClientDebugLogService
{
  /**
   * Logs the message at the given LogService level.
   */
  void log(int level, String message);
}
