package net.obsalio.dci.jobs.state;

/**
 * Pending sub-kinds for JobletPendingState; JLPK_STOPPED is the only value.
 */
public enum JobletPendingStateKind {
	JLPK_STOPPED
}
