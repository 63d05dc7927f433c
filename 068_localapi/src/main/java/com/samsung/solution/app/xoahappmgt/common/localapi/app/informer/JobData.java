package com.samsung.solution.app.xoahappmgt.common.localapi.app.informer;

import net.obsalio.app.job.AppJob;

/**
 * Progress of one application job as the registry keeps it: the command, its state and result
 * as text, and the progress in percent.
 */
public class JobData {

	/** Operations done directly on a running application, without a container job. */
	public enum ExtraCommand {
		Start,
		Stop
	}

	private final Long id;

	private String jobCommand;

	private String jobState;

	private String jobResult;

	private int jobProgress;

	public JobData(Long id, AppJob appJob) {
		this.id = id;
		this.jobCommand = String.valueOf(appJob.getJobCommand());
		this.jobState = String.valueOf(appJob.getJobState());
		this.jobResult = String.valueOf(appJob.getJobResult());
	}

	public JobData(Long id, ExtraCommand command) {
		this.id = id;
		this.jobCommand = command.toString();
	}

	public Long getId() {
		return id;
	}

	public String getJobCommand() {
		return jobCommand;
	}

	public void setJobCommand(String jobCommand) {
		this.jobCommand = jobCommand;
	}

	public String getJobState() {
		return jobState;
	}

	public void setJobState(String jobState) {
		this.jobState = jobState;
	}

	public String getJobResult() {
		return jobResult;
	}

	public void setJobResult(String jobResult) {
		this.jobResult = jobResult;
	}

	public int getJobProgress() {
		return jobProgress;
	}

	public void setJobProgress(int jobProgress) {
		this.jobProgress = jobProgress;
	}
}
