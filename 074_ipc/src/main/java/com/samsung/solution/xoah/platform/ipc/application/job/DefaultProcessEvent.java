/*
 * Process event that reports only the state code passed to its constructor.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

public class DefaultProcessEvent implements IProcessEvent {

	private EState state = EState.Unknown;

	public DefaultProcessEvent(EState state_p) {
		state = state_p;
	}

	public EState getStateCode() {
		return state;
	}

}
