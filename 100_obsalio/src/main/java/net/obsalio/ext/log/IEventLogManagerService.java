/*
 * Administers event logs on the site described by the connection settings passed to each call: it
 * creates, deletes, clears or lists logs, or removes entries by their Long ids. Listing log ids
 * declares no exception; every other operation may throw LogException.
 */
package net.obsalio.ext.log;

import java.util.Collection;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public interface IEventLogManagerService extends IServiceType
{
    void createLog(IXoaSiteConnectionSetting connectionSetting, String logName, String source) throws LogException;

    void deleteLog(IXoaSiteConnectionSetting connectionSetting, String logName) throws LogException;

    void deleteLogEntries(IXoaSiteConnectionSetting connectionSetting,
            String logName,
            Collection<Long> eventIds) throws LogException;

    Collection<String> getLogIds(IXoaSiteConnectionSetting connectionSetting);

    void clearEventLog(IXoaSiteConnectionSetting connectionSetting,
                       String logName) throws LogException;
}
