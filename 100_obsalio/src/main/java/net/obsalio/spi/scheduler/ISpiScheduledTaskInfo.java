package net.obsalio.spi.scheduler;

import net.obsalio.scheduler.IScheduledTaskInfo;

/**
 * Scheduled task info whose managed domain can be set by the provider.
 */
public interface ISpiScheduledTaskInfo extends IScheduledTaskInfo {

	/**
	 * Set the managed domain resource id for this scheduled task.
	 * A scheduled task can have a managed domain resource id if it applies to one or multiple managed domains.
	 * 
	 * NOTE: If this task is of type Periodic or Scheduled, then the Managed Domain Resource id will be null because a
	 *       scheduled task could have multiple resource ids.
	 * 
	 */
	public void setManagedDomainResourceId(Long managedDomainResourceId_p) ;

}
