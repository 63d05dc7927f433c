/*
 * Adapts the task-history web service to the platform's ITaskHistoryManager by forwarding each
 * argument unchanged to one manager call. Each method either returns that call's result or lets
 * its AbstractBaseException propagate. The only state is the injected manager, so calls need no
 * particular order.
 */
package com.samsung.solution.app.base.central.web.taskhistory.management;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.Collection;

import net.obsalio.ext.types.AbstractBaseException;

public class TaskHistoryManagerService implements ITaskHistoryManagerService {

	/**
	 * Set once in the constructor and used by every method; a null manager makes each call fail
	 * with NullPointerException.
	 */
	private final ITaskHistoryManager taskHistoryManager;

	public TaskHistoryManagerService(ITaskHistoryManager taskHistoryManager) {
		this.taskHistoryManager = taskHistoryManager;
	}

	@Override
	public Collection<ScheduleHistoryItem> loadSchedules(String taskType, Long managedDomainResourceId) throws AbstractBaseException {

		return taskHistoryManager.getSchedules(taskType, managedDomainResourceId);
	}

	@Override
	public Collection<TaskInstanceHistoryItem> loadTasks(Long scheduleId) throws AbstractBaseException {

		return taskHistoryManager.getTasksForSchedule(scheduleId);
	}

	@Override
	public TaskInstanceHistoryItem updateTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException {

		// Reads the instance's current history item through getTaskInstanceHistoryItem and passes
		// it back as is; nothing in this method changes the instance.
		return taskHistoryManager.getTaskInstanceHistoryItem(taskInstanceResourceId);
	}

	@Override
	public void pauseTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException {
		taskHistoryManager.pauseTask(taskInstanceResourceId);
	}
	
	@Override
	public void resumeTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException {
		taskHistoryManager.resumeTask(taskInstanceResourceId);
	}
	
	@Override
	public void stopTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException {
		taskHistoryManager.stopTask(taskInstanceResourceId);
	}
	
	@Override
	public void deleteTaskInstance(Long taskInstanceResourceId) throws AbstractBaseException {
		taskHistoryManager.deleteTask(taskInstanceResourceId);
	}
	
	@Override
	public void disableTaskSchedule(Long taskScheduleResourceId) throws AbstractBaseException {
		// Disabling maps to the manager's pauseSchedule, and enabling below maps to
		// resumeSchedule; the schedule id is passed through without checks.
		taskHistoryManager.pauseSchedule(taskScheduleResourceId);
	}
	
	@Override
	public void enableTaskSchedule(Long taskScheduleResourceId) throws AbstractBaseException {
		taskHistoryManager.resumeSchedule(taskScheduleResourceId);
	}
	
	@Override
	public void deleteTaskSchedule(Long taskScheduleResourceId) throws AbstractBaseException {
		taskHistoryManager.deleteTask(taskScheduleResourceId);
	}
	
	@Override
	public Long runScheduleInstanceNow(Long taskScheduleResourceId) throws AbstractBaseException {
		// Returns whatever Long the manager produces for the triggered run, unchecked here.
		return taskHistoryManager.runScheduleInstanceNow(taskScheduleResourceId);
	}
}
