package com.samsung.solution.bcps.secuthrulite.xoaweb.exception;

/**
 * The authentication server could not be reached; the message names which connection failed.
 */
public class ConnectionFailException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionFailException(String errorMessage) {
		super(errorMessage);
	}
}
