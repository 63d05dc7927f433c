/*
 * The four end states that completed-task getters report.
 */
package net.obsalio.scheduler;

public enum CompletedTaskStateEnum
{
	
	CompletedNoErrors,
	CompletedWithErrors,
	Cancelled,
	Failed
}
