package com.samsung.solution.bcps.usagetracker.xoaweb.xra;

import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EErrorCode;

/**
 * Failure of a request to the device, with its error code.
 */
public class XraException extends Exception {

	private static final long serialVersionUID = 1L;

	private EErrorCode errorCode;

	public XraException(EErrorCode errorCode, Throwable cause) {
		super(errorCode.getMessageKey(), cause);
		this.errorCode = errorCode;
	}

	public EErrorCode getErrorCode() {
		return errorCode;
	}
}
