/*
 * Checked exception holding only its message, with no cause or extra fields.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.exception;

/**
 * No password was given.
 */
public class NullPasswordException extends Exception {

	private static final long serialVersionUID = 1L;

	public NullPasswordException(String errorMessage) {
		super(errorMessage);
	}
}
