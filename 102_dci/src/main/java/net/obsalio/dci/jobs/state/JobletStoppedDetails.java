/*
 * Three independent flags saying what a stopped joblet is waiting for; JobletPendingState holds
 * one. The constructor accepts any combination, including all true or all false.
 */
package net.obsalio.dci.jobs.state;

import net.obsalio.types.support.StructuredDataType;

public final class JobletStoppedDetails extends StructuredDataType {

	private static final long serialVersionUID = 6253529939497694450L;
	public final boolean awaitingInternalScheduling;
	public final boolean awaitingStart;
	public final boolean awaitingResume;
	
	public JobletStoppedDetails(boolean awaitingInternalScheduling, boolean awaitingStart, boolean awaitingResume) {

		this.awaitingInternalScheduling = awaitingInternalScheduling;
		this.awaitingStart = awaitingStart;
		this.awaitingResume = awaitingResume;
	}

}
