/*
 * The four sub-kinds a JobletManagerInProgressState can record in inProgressKind.
 */
package net.obsalio.dci.jobs.state;

public enum JobletManagerInProgressStateKind {
	JMIPK_ACTIVE,
	JMIPK_CANCELING, 
	JMIPK_TERMINATING,
	JMIPK_INACTIVE
}
