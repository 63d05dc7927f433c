/*
 * Tracks a deletion status string per job ID in one static map shared by the whole process:
 * setJobDeleteMap seeds or overwrites an entry, jobDeleteEvent later replaces the status of an
 * existing entry, and clearHashMap empties the map.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job;

import java.util.HashMap;

import net.obsalio.ce.logging.Logging;

/**
 *
 * Keeps the deletion status of jobs, keyed by job ID.
 */
public class DeleteJob {
	public static HashMap<String, String> jobDeleteMap = new HashMap<String, String>();
	public static final String DELETE_JOB_COMPLETE="complete";
	public static final String DELETE_JOB_FAIL="fail";

	private DeleteJob() {}

	/**
	 * Only IDs that are already in the map are updated, so an event for a job that was never
	 * seeded is dropped without a log line.
	 */
	public void jobDeleteEvent (String jobID, String jobMode) {
		if(jobDeleteMap.containsKey(jobID)) {
		    jobDeleteMap.put(jobID, jobMode);
		    Logging.printv(40000,"[sere][deleteJob] return jobID : %s  and return job status : %s  and contain key %s", new Object[] {jobID, jobMode, jobDeleteMap.containsKey(jobID)});
		}
	}

	public static void setJobDeleteMap(String jobID, String jobStatus) {
		jobDeleteMap.put(jobID, jobStatus);
	}

	public HashMap<String, String> getJobDeleteMap() {
	    return jobDeleteMap;
	}

	public static void clearHashMap() {
		synchronized (jobDeleteMap) {
			jobDeleteMap.clear();
		}
	}
}
