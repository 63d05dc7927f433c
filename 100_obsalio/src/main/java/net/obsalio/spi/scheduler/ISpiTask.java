package net.obsalio.spi.scheduler;

import java.util.Date;

import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.types.ISerializableSpi;

/**
 * Provides access to the state and properties of a given task.
 *
 */
public interface ISpiTask extends ITask {

	/**
     * Terminate the task
     */	
    public abstract void stop() throws TaskManagerException;
    
	/**
     * Attempt to resume a task that has been paused or scheduled; the task must be started 
     * using the addTask method in order to call this method
     * 
     * General use case is addTask then either:
     *   (a) do nothing and let task run (possibly partially or to completion) then call resume to mark task as processing is complete
     *   (b) call updateTask to pause the task then go off and wait for operations to continue
     *                       when operations continue, call resume to resume the task
     * 
     * @exception TaskManagerException
     *                Any exception occurred during processing will be encapsulated and rethrown as TaskManagerException
     */	
    public abstract void resume() throws TaskManagerException;		
	
	/**
	 * Set the Resource ID of this task 
	 */
	public void setResourceId( Long resourceId_p  );

	/**
	 * Set the Resource ID of the managed domain of this task 
	 */
	public void setManagedDomainResourceId( Long managedDomainResourceId_p  );
	
	/**
	 * Set the previously scheduled task resource associated with this task, if any.
	 */
	public void setScheduledTaskResourceId( Long scheduledTaskResourceId_p );
	
	/*
	 * Set the state of the task and propagate the state to the managed representation of the task.
	 */
	void setTaskState(RunningTaskState taskState_p);	
	
	/**
	 * Set the start time of the task
	 * @param startTime_p
	 */
	void setStartTime(Date startTime_p);
	
	/**
	 * Set the recurring interval of the task.
	 * 
	 * @param recurringInterval_p
	 */
	void setRecurringInterval(RecurringIntervalEnum recurringInterval_p);

	/*
	 * Set the private data associated with this task when it completes.
	 */
	void setCompletedPrivateData( Object privateData_p);
	
	/**
	 * Get the callback properties, if any, associated with this task.
	 * 
	 * @return
	 * 		The serializable properties to be used with this task.  This may return null if no properties exist at the time of this call.
	 */
	public ISerializableSpi getCallbackProperties();
}
