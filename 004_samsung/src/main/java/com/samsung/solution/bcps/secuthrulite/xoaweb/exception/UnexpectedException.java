package com.samsung.solution.bcps.secuthrulite.xoaweb.exception;

/**
 * Unexpected failure during login; the login page starts again.
 */
public class UnexpectedException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnexpectedException(String errorMessage) {
		super(errorMessage);
	}
}
