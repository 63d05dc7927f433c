/*
 * The two reasons a JobletManagerPendingState can record for not running yet.
 */
package net.obsalio.dci.jobs.state;

public enum JobletManagerPendingStateKind {
	JHPK_AWAITING_JOB_GRAPH,
	JHPK_AWAITING_SCHEDULING
}
