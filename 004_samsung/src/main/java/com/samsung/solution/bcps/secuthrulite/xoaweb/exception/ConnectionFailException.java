package com.samsung.solution.bcps.secuthrulite.xoaweb.exception;

/**
 * The authentication server could not be reached; the error message names which connection
 * failed ("SERVER_CONNECTION" or "SEARCHMODE_CONNECTION").
 */
public class ConnectionFailException extends Exception {

	private static final long serialVersionUID = 1L;

	private String errorMessage;

	public ConnectionFailException(String errorMessage) {
		super(errorMessage);
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
