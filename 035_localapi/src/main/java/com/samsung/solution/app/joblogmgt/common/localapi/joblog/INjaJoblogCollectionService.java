package com.samsung.solution.app.joblogmgt.common.localapi.joblog;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;

/**
 * Service for joblog collecting task service
 * Input data is Device
 * 
 */
public interface INjaJoblogCollectionService extends IServiceType {

	/**
	 * Create Scheduled Task
	 * 
	 * @return IScheduledTaskInfo
	 */
	IScheduledTaskInfo createScheduledTask();

	/**
	 * Create Runnable Task
	 * 
	 * @return ITask
	 */
	ITask createRunnableTask();

	/**
	 * Create Scheduled Task for the given devices
	 * 
	 * @param devices
	 * @return IScheduledTaskInfo
	 * @throws JlmException
	 */
	IScheduledTaskInfo createScheduledTask(Collection<IDevice> devices) throws JlmException;

	/**
	 * Create Runnable Task for the given devices
	 * 
	 * @param devices
	 * @return ITask
	 * @throws JlmException
	 */
	ITask createRunnableTask(Collection<IDevice> devices) throws JlmException;

	/**
	 * Update Scheduled Task for the given devices
	 * 
	 * @param scheduledTaskInfo
	 * @param devices
	 * @return IScheduledTaskInfo
	 * @throws JlmException
	 */
	IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo scheduledTaskInfo, Collection<IDevice> devices) throws JlmException;
}
