package com.samsung.solution.app.joblogmgt.common.localapi.common.util;

/**
 * Settings of the job log transfer from devices.
 */
public class JlmUtils {

	/** A job log download can take much longer than the 30 seconds of other device requests. */
	private static final int HTTP_SO_TIMEOUT = 5 * 60 * 1000;

	/**
	 * @return the socket timeout of a job log download, in milliseconds.
	 */
	public int getHttpSoTimeout() {
		return HTTP_SO_TIMEOUT;
	}
}
