/*
 * State of a joblet manager that has not started yet, recording whether it waits on a job graph or
 * on scheduling, plus optional scheduling details.
 */
package net.obsalio.dci.jobs.state;

public final class JobletManagerPendingState extends JobletManagerState {

	private static final long serialVersionUID = 3741030205489803986L;
	public final JobletManagerPendingStateKind pendingKind;
	public final JobletManagerAwaitingSchedulingDetails awaitingSchedulingDetails;
	
	public JobletManagerPendingState(boolean interventionRequired, JobletManagerPendingStateKind pendingKind, 
	                                 JobletManagerAwaitingSchedulingDetails awaitingSchedulingDetails) {
		super(interventionRequired);
		assert pendingKind != null : "pendingKind is not optional";
		this.pendingKind = pendingKind;
		// Only the pending kind is asserted, so awaitingSchedulingDetails may be null.
		this.awaitingSchedulingDetails = awaitingSchedulingDetails;
	}
	
}
