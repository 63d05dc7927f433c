package net.obsalio.dci.jobs.attributes;

/**
 * Outcome of data purging for a job.
 */
public enum DataPurgeCompletionStatus {

	/**
	 * The job did not request data purging capability from the element
	 */
	DPCS_NOT_REQUESTED,

	/**
	 * All data belonging to the job was successfully purged
	 */
	DPCS_SUCCEEDED,

	/**
	 * Some or all of the data could not be purged
	 */
	DPCS_FAILED
}
