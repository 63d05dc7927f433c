package com.samsung.solution.bcps.secuthrulite.xoaweb.exception;

/**
 * The card is not registered, so the user may register it.
 */
public class NotRegisteredCardException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotRegisteredCardException(String errorMessage) {
		super(errorMessage);
	}
}
