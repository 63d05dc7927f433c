/*
 * Records an event reported by the client in the server event log, with the current user's name as
 * its author. addEvent looks up the current user and converts the DTO's event-type string to
 * EventTypeEnum. It then builds an entry through the event log service, writes the entry to the
 * debug log and stores it under the given log id. When there is no current user, nothing is
 * recorded and no error is raised.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log.EventDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log.IClientEventLogService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.IUserDetailsService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;

import org.osgi.service.log.LogService;

/**
 * <b>IEventLogService</b> RESTful client side wrapper implementation
 * 
 * 
 */
public class ClientEventLogServiceImpl implements IClientEventLogService
{

  private LogService logService;
  private IEventLogService eventLogService;
  private IUserDetailsService userDetailsService;

  public ClientEventLogServiceImpl(LogService logService_p, IEventLogService eventLogService_p,
      IUserDetailsService userDetailsService_p)
  {
    this.logService = logService_p;
    this.eventLogService = eventLogService_p;
    this.userDetailsService = userDetailsService_p;
  }

  @Override
  public void addEvent(String eventLogId, EventDto eventDto) throws LogException
  {
    // Get event author
    XoaUserDetailsDto xoaUserDetails = userDetailsService.getCurrentUser();

    // Add eventLog
    if (xoaUserDetails != null)
    {
      // The entry is built before it is logged, so the debug line shows the same entry that
      // addEvent stores next.
      IEventLogEntry eventLogEntry = eventLogService.instance(eventDto.getEvent(), eventDto.getSource(), convertEventType(eventDto.getEventType()),
          eventDto.getDescription(), eventDto.getCategory(), xoaUserDetails.getUsername());
      logService.log(LogService.LOG_DEBUG, eventLogEntry.toString());
      eventLogService.addEvent(eventLogId, eventLogEntry);
    }
  }

  /**
   * Compares the string with each constant's toString form, exactly and case-sensitively; any
   * string that matches none falls back to Information. A null eventType throws
   * NullPointerException at the first equals call.
   */
  private EventTypeEnum convertEventType(String eventType)
  {
    EventTypeEnum eventTypeEnum = EventTypeEnum.Information;
    
    if (eventType.equals(EventTypeEnum.Warning.toString()))
    {
      eventTypeEnum = EventTypeEnum.Warning;
    }
    else if (eventType.equals(EventTypeEnum.Error.toString()))
    {
      eventTypeEnum = EventTypeEnum.Error;
    }
    else if (eventType.equals(EventTypeEnum.SuccessAudit.toString()))
    {
      eventTypeEnum = EventTypeEnum.SuccessAudit;
    }
    else if (eventType.equals(EventTypeEnum.FailureAudit.toString()))
    {
      eventTypeEnum = EventTypeEnum.FailureAudit;
    }
    return eventTypeEnum;
  }

}
