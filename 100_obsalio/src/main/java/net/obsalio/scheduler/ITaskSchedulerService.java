package net.obsalio.scheduler;

import net.obsalio.ext.types.IServiceType;

/**
 * Interface Definition for {@link ITaskSchedulerService}. Schedules (recurring) 
 * tasks to be executed at certain times, the task itself is created by the corresponding
 * task factory. The use of this service is optional, the {@link ITaskManagerService} 
 * can also execute individual tasks, if required without (already) storing corresponding 
 * {@link IScheduledTaskInfo} objects.
 */
public interface ITaskSchedulerService extends IServiceType {
	
	/**
	 * Schedules a {@link ITask} for execution using the information retained in the {@link IScheduledTaskInfo}.
	 * The task associated with the scheduled task result is created using the task factory.
	 *
	 * @param scheduledTaskInfo_p Definition of the scheduled task
	 * @return scheduledTaskInfo Scheduled task object
	 */
	public IScheduledTaskInfo schedule(IScheduledTaskInfo scheduledTaskInfo_p) throws TaskManagerException;
	
	/**
	 * Remove all task in repository
	 * @deprecated
	 */
	@Deprecated
	public abstract void removeAllTasks() throws TaskManagerException;
	
	/**
	 * Removes a scheduled task from the run queue and from persistence. Note that currently running tasks
	 * are not removed from the Scheduler but will finish running.
	 *
	 * @param scheduledTask_p scheduled task to remove
	 */
	public abstract IScheduledTaskInfo remove(IScheduledTaskInfo scheduledTask_p) throws TaskManagerException;

	/**
	 * Pause a particular scheduled task
	 * 
	 * @param scheduledTask_p scheduled task to pause
	 */
	abstract public void pause(IScheduledTaskInfo scheduledTask_p) throws TaskManagerException;
	
	
	/**
	 * Resume a particular scheduled task
	 * 
	 * @param scheduledTask_p scheduled task that has been paused
	 * @return information about the task properties
	 */
	abstract public IScheduledTaskInfo resume(IScheduledTaskInfo scheduledTask_p) throws TaskManagerException;
	
	/**
	 * Updates a scheduled task based on informatio in the {@link IScheduledTaskInfo} object.
	 * @return updated {@link IScheduledTaskInfo}
	 * @throws {@link TaskManagerException} if an error occurs during the update 
	 */
	IScheduledTaskInfo update(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;

    /**
     * instance a corresponding {@link IScheduledTaskInfo} object.  Instanced {@link IScheduledTaskInfo} are not
     * persisted in the DB and only returned to the calling client
     * @return {@link IScheduledTaskInfo}
     */
    public IScheduledTaskInfo instanceScheduledTaskInfo (
            String taskFactoryProviderId_p,
            String taskFactoryServiceId_p,
            String taskName_p,
            String taskType_p,
            String applicationId_p,
            byte[] callbackParam_p,
            String userId_p,
            IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRuleEnum_p);
	

}
