/*
 * Declares the operations for regular data collection: resetting a managed domain's tasks to
 * default, creating or modifying a schedule, deleting schedules or results by id, and starting an
 * instance of a schedule for a managed domain. Each operation can throw DeviceManagementException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.scheduler.RecurringIntervalEnum;

public interface IRegularDataCollectionManager {	

	void resetDataCollectionTasksToDefault(IManagedDomain domain)
			throws DeviceManagementException;

	void deleteSchedules(Collection<Long> scheduleIds)
			throws DeviceManagementException;

	void createSchedule(String serializedSchedule, Collection<IProperty<?>> properties, RecurringIntervalEnum interval, String localSiteId)
			throws DeviceManagementException;

	/**
	 * Takes the same arguments as createSchedule, plus the id of the schedule to change.
	 */
	void modifySchedule(Long id, String serializedSchedule, Collection<IProperty<?>> properties, RecurringIntervalEnum interval, String localSiteId)
			throws DeviceManagementException;

	void deleteResults(Collection<Long> resultIds)
			throws DeviceManagementException;

	void startInstanceForSchedule(Long scheduleId, Long managedDomainId)
			throws DeviceManagementException;
	
}
