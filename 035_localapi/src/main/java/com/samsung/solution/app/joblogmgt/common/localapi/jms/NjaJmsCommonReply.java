package com.samsung.solution.app.joblogmgt.common.localapi.jms;

import java.io.Serializable;

/**
 * The reply of a site to a request that only succeeds or fails.
 */
public class NjaJmsCommonReply implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String reason;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
