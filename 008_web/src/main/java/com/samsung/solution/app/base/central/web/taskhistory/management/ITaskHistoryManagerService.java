/*
 * Declares the web-layer operations on task history: listing the schedules for a task type and
 * managed domain, listing the task instances of one schedule, fetching one instance, and changing
 * the state of instances and schedules by their resource ids.
 */
package com.samsung.solution.app.base.central.web.taskhistory.management;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.Collection;

import net.obsalio.ext.types.AbstractBaseException;

/**
 * Ids are passed and returned as Long, and every method reports failure only through
 * AbstractBaseException, so callers handle one checked exception type.
 */
public interface ITaskHistoryManagerService {

	public Collection<ScheduleHistoryItem> loadSchedules(String taskType, Long managedDomainResourceId) throws AbstractBaseException;
	
	public Collection<TaskInstanceHistoryItem> loadTasks(Long scheduleId) throws AbstractBaseException;
	
	public TaskInstanceHistoryItem updateTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException;
	
	public void pauseTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException;
	
	public void resumeTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException;
	
	public void stopTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException;
	
	public void deleteTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException;
	
	public void disableTaskSchedule(Long taskScheduleResourceId) throws AbstractBaseException;
	
	public void enableTaskSchedule(Long taskScheduleResourceId) throws AbstractBaseException;
	
	public void deleteTaskSchedule(Long taskScheduleResourceId) throws AbstractBaseException;
	
	public Long runScheduleInstanceNow(Long taskScheduleResourceId) throws AbstractBaseException;
}
