package com.samsung.solution.xoah.platform.ipc.application.job;

/**
 * Receives the events of the job processes it is registered on.
 */
public interface IProcessEventListener {

	void progressEvent(AbstractJobProcess eventSource, IProcessEvent event);
}
