package net.obsalio.scheduler;

import net.obsalio.ext.types.IServiceType;

/**
 * Controls single task runs. A run can also start from a completed record through restart, without
 * a scheduled task. Each waitForComplete returns a boolean for how the wait ended. Its timeout is
 * in milliseconds.
 */
public interface ITaskManagerService extends IServiceType {
	
	/**
	 * Starts a task
	 *
	 * @param task task to start
	 * @return the started task
	 */
	abstract public ITask start(ITask task) throws TaskManagerException;

	/**
	 * Restarts a task
	 * 
	 * @param completedTaskInfo_p completed task to restart
	 */
	abstract public ITask restart(ICompletedTaskInfo completedTaskInfo_p) throws TaskManagerException;
	
	/**
	 * Stops a task
	 * 
	 * @param task task to stop
	 */
	abstract public ITask stop(ITask task) throws TaskManagerException;

	/**
	 * Pauses a task
	 * 
	 * @param task task to pause
	 */
	abstract public ITask pause(ITask task) throws TaskManagerException;

	/**
	 * Resumes a paused task
	 * 
	 * @param task task to resume
	 */
	abstract public ITask resume(ITask task) throws TaskManagerException;

	/**
	 * Waits for a task to be completed. How long the task takes to complement depends on the underlying implementation (synchronous or asynchronous start)
	 * 
	 * @param task task to wait for
	 */
	abstract public boolean waitForComplete(ITask task);

	/**
	 * Waits for a task to be completed for a certain amount of time. How long the task takes to complement depends on the underlying implementation (synchronous or asynchronous start).
	 * 
	 * @param timeout timeout in milliseconds
	 * @param task task to wait for
	 */
	abstract public boolean waitForComplete(long timeout, ITask task);

}
