package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log;

import net.obsalio.ext.log.LogException;

/**
 * Event log methods exposed to the client.
 */
public interface IClientEventLogService
{
  /**
   * Adds the event, on behalf of the current user, to the event log with the given id.
   */
  void addEvent(String eventLogId, EventDto eventDto) throws LogException;
}
