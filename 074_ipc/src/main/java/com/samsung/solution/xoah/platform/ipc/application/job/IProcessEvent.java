package com.samsung.solution.xoah.platform.ipc.application.job;

/**
 * Event sent by a job process to its listeners.
 */
public interface IProcessEvent {

	/**
	 * State reported by a process event.
	 */
	enum EState {
		Unknown, Processing, Completed, RollbackCompleted
	}

	EState getStateCode();
}
