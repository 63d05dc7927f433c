package com.samsung.solution.bcps.secuthrulite.xoaweb.exception;

/**
 * The current provider is not supported by the login application.
 */
public class NotSupportedProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSupportedProviderException(String errorMessage) {
		super(errorMessage);
	}
}
