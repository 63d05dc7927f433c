package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;

/**
 * Writes rule management entries to the application event log.
 */
public final class SystemLogServiceHelper {

    private SystemLogServiceHelper() {
    }

    /** Logs "title - message"; a failure to log is printed and does not reach the caller. */
    public static void logMessage(IEventLogService eventLogService, String title, String category,
            EventTypeEnum eventType, String message, String event, String userId) {
        String logId = IEventLogService.SystemEventLogIds.Application.toString();
        IEventLogEntry entry = eventLogService.instance(logId, category, eventType, title + " - " + message, event, userId);
        try {
            eventLogService.addEvent(logId, entry);
        } catch (LogException e) {
            e.printStackTrace();
        }
    }
}
