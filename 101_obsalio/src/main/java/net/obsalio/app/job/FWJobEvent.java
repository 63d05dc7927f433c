/*
 * Job event adding one image's update result and an estimated completion time.
 */
package net.obsalio.app.job;

public interface FWJobEvent extends AppJobEvent {

	public long getEstimatedCompleteTime();

	public FWUpdateResult getFWUpdateResult();
}
