package net.obsalio.ext.log;

import net.obsalio.ext.types.IServiceType;

public interface IEventLogService extends IServiceType
{
    /**
     * Names of the standard system logs that can be passed to addEvent.
     */
    public enum SystemEventLogIds
    {
        Application,
        Security,
    }

    /**
     * Request a new eventlog entry.
     */
    IEventLogEntry instance(String logId_p, String category_p, EventTypeEnum eventType_p, String description_p, String event_p,
                            String source_p);

    /**
     * Add a new event to the specified eventlog.
     * 
     * eventLogName_p is e.g. one of the names in the enum "SystemEventLogIds".
     * 
     * @throws LogException
     */
    void addEvent(String eventLogName_p, IEventLogEntry entry_p) throws LogException;
}
