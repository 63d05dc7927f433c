/*
 * Pending state of a single joblet, holding its sub-kind and optional details of why it is
 * stopped.
 */
package net.obsalio.dci.jobs.state;

public class JobletPendingState extends JobletState {

	private static final long serialVersionUID = 3234380416611958374L;
	public final JobletPendingStateKind pendingKind;
	public final JobletStoppedDetails stoppedDetails;
	
	public JobletPendingState(boolean interventionRequired, JobletPendingStateKind pendingKind, 
	                          JobletStoppedDetails stoppedDetails) {
		super(interventionRequired);
		assert pendingKind != null : "pendingKind is not optional";
		this.pendingKind = pendingKind;
		// stoppedDetails is stored without a null check, so it may be absent.
		this.stoppedDetails = stoppedDetails;
	}

}
