/*
 * Checked exception that carries a reason value alongside the usual message and cause; each
 * constructor sets the reason once and getReason reads it back.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.scp;

public class SCPHostedException extends Exception {
	private static final long serialVersionUID = 5410792939653672200L;
	private final SCPHostedExceptionReason reason;

	/**
	 * The no-argument Exception constructor is used here, so getMessage returns null.
	 */
	public SCPHostedException(SCPHostedExceptionReason reason) {
		this.reason = reason;
	}

	public SCPHostedException(String description, SCPHostedExceptionReason reason) {
		super(description);
		this.reason = reason;
	}

	public SCPHostedException(String description, Throwable t,
			SCPHostedExceptionReason reason) {
		super(description, t);
		this.reason = reason;
	}

	public SCPHostedExceptionReason getReason() {
		return reason;
	}
}
