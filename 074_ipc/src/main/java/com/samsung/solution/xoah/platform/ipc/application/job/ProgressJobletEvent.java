package com.samsung.solution.xoah.platform.ipc.application.job;

/**
 * Processing event telling how many joblets of a process have been executed so far.
 */
public class ProgressJobletEvent implements IProcessEvent {

	private final int jobletIndex;

	private final int totalJoblets;

	public ProgressJobletEvent(int jobletIndex_p, int totalJoblets_p) {
		this.jobletIndex = jobletIndex_p;
		this.totalJoblets = totalJoblets_p;
	}

	public EState getStateCode() {
		return EState.Processing;
	}

	public int getJobletIndex() {
		return jobletIndex;
	}

	public int getTotalJoblets() {
		return totalJoblets;
	}
}
