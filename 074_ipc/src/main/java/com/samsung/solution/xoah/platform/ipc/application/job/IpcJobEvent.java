package com.samsung.solution.xoah.platform.ipc.application.job;

import net.obsalio.app.job.AppJob;
import net.obsalio.app.job.AppJobEvent;

/**
 * Job event carrying the new state of an IPC job and its progress (0-100).
 */
public class IpcJobEvent implements AppJobEvent {

	private final AppJob.EJobState jobState;

	private final int jobProgress;

	public IpcJobEvent(AppJob.EJobState jobState_p, int jobProgress_p) {
		this.jobState = jobState_p;
		this.jobProgress = jobProgress_p;
	}

	public AppJob.EJobState getJobState() {
		return jobState;
	}

	public int getJobProgress() {
		return jobProgress;
	}
}
