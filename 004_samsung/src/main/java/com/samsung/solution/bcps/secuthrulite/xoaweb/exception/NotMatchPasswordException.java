/*
 * Checked exception that stores only its message string for a password mismatch, nothing else.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.exception;

/**
 * The password does not match.
 */
public class NotMatchPasswordException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotMatchPasswordException(String errorMessage) {
		super(errorMessage);
	}
}
