package com.samsung.solution.app.devicemgt.central.business.datacollection;

import com.samsung.solution.app.devicemgt.central.business.AbstractHistoryCleaningService;

import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;

/**
 * The Class DeviceDataCollectionHistoryCleaningService.
 */
public class DeviceDataCollectionHistoryCleaningService extends AbstractHistoryCleaningService{
	
	/**
	 * Clean private schedule info.
	 *
	 * @param scheduledTaskInfo the scheduled task info
	 */
	@Override
	public void cleanPrivateScheduleInfo(IScheduledTaskInfo scheduledTaskInfo) {
	}
	
	/**
	 * Clean private completed task info.
	 *
	 * @param completedTaskInfo the completed task info
	 */
	@Override
	public void cleanPrivateCompletedTaskInfo(ICompletedTaskInfo completedTaskInfo) {
	}
	
}
