/*
 * Declares the storage operations for event logs and their entries. Logs are addressed by a log id
 * together with a managed domain id. Every method except getLogIds declares LogException.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.log;

import java.util.Collection;

import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.LogException;

/**
 * Persistence of the event logs of the managed domains and of their entries.
 */
public interface IEventLogServiceDao
{
	void addEvent(IEventLogEntry eventLogEntry) throws LogException;

	void clearEventLog(String logId, long managedDomainId) throws LogException;

	void createLog(String logId, String description, long managedDomainId) throws LogException;

	void deleteLog(String logId, long managedDomainId) throws LogException;

	/**
	 * Takes no managed domain id, so entries are picked by log id and their database ids only.
	 */
	void deleteLogEntries(String logId, Collection<Long> logDbIds) throws LogException;

	Collection<String> getLogIds(long managedDomainId);
}
