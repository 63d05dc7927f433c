package com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.app.job.AppJob;

/**
 * Polls IPC jobs until they are completed or the timeout elapses.
 * 
 */

public class JobCompletionTracker {

	private static final int MILLI = 1000;
	private int timeoutSec;
	private int sleepSec;
	private IJobRegistry jobRegistry;

	// @formatter:off
	public JobCompletionTracker(int timeoutSec, int sleepSec,
			IJobRegistry jobRegistry) {
		// @formatter:on
		this.timeoutSec = timeoutSec;
		this.sleepSec = sleepSec;
		this.jobRegistry = jobRegistry;
	}

	/**
	 * All jobs are updated in the registry each pass, but the pass stops at the first incomplete
	 * job, so later jobs are only refreshed once earlier ones complete.
	 */
	public void waitForComplete(Map<Long, AppJob> processedAppJobs) {
		Date startDate = new Date();
		Boolean allJobsCompleted;
		do {
			allJobsCompleted = true;
			for (Iterator<Long> idIterator = processedAppJobs.keySet().iterator(); idIterator.hasNext();) {
				Long id = idIterator.next();
				AppJob appJob = processedAppJobs.get(id);

				jobRegistry.update(id, appJob);
				if (AppJob.EJobState.Completed != appJob.getJobState()) {
					allJobsCompleted = false;
					break;
				}
			}

			if (!allJobsCompleted) {
				try {
					// The int product overflows for sleepSec above about 2,147,483 seconds; e.g.
					// sleepSec 2 sleeps 2000 ms.
					Thread.sleep(sleepSec * MILLI);
				} catch (InterruptedException e) {
					// An interrupt is printed, the interrupt status is kept and polling stops.
					e.printStackTrace();
					Thread.currentThread().interrupt();
					break;
				}
			}
		} while (!isTimeUp(startDate, timeoutSec) && (false == allJobsCompleted));

		// No error is reported on timeout; the max progress is set whether
		// the jobs completed or timed out.
		setProgressCompleted(processedAppJobs);
	}

	/**
	 * Polls one job; the loop runs at least once, so a zero timeout still updates the registry
	 * once.
	 */
	public void waitForComplete(Long id, AppJob appJob) {
		Date startDate = new Date();
		Boolean jobCompleted;
		do {
			jobCompleted = true;

			jobRegistry.update(id, appJob);
			if (AppJob.EJobState.Completed != appJob.getJobState()) {
				jobCompleted = false;
			}

			if (!jobCompleted) {
				try {
					Thread.sleep(sleepSec * MILLI);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					break;
				}
			}
		} while (!isTimeUp(startDate, timeoutSec) && (false == jobCompleted));

		// No error is reported on timeout; the max progress is set whether
		// the job completed or timed out.
		setProgressCompleted(id, appJob);
	}

	/**
	 * Uses whole seconds by integer division and a strict comparison, so with timeoutSec 5 time is
	 * up only after 6 full seconds elapsed.
	 */
	private boolean isTimeUp(Date startDate, int timeoutSec) {
		Date curDate = new Date();

		return ((curDate.getTime() - startDate.getTime()) / MILLI) > timeoutSec;
	}

	private void setProgressCompleted(Long id, AppJob appJob) {
		// Progress is forced to 100 together with the job's current state, which may still be
		// incomplete after a timeout.
		jobRegistry.update(id, 100, appJob.getJobState());
	}

	private void setProgressCompleted(Map<Long, AppJob> processedAppJobs) {
		for (Iterator<Long> idIterator = processedAppJobs.keySet().iterator(); idIterator.hasNext();) {
			Long id = idIterator.next();
			AppJob appJob = processedAppJobs.get(id);

			setProgressCompleted(id, appJob);
		}
	}
}
