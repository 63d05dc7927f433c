package net.obsalio.scheduler;

import net.obsalio.ext.types.IServiceType;

/**
 * Removes completed task records. Failures are reported as TaskManagerException.
 */
public interface ICompletedTaskInfoService extends IServiceType {
	
	/**
	 * Removes a completed task info from the repository
	 * @param completedTaskInfo_p completed task info to remove
	 */
	public ICompletedTaskInfo remove(ICompletedTaskInfo completedTaskInfo_p) throws TaskManagerException;

}
