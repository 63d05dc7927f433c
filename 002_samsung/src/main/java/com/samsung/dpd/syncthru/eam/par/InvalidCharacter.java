/*
 * Checked exception type that adds no fields or behavior, carrying only a message and/or cause
 * through the four standard Exception constructors.
 */
package com.samsung.dpd.syncthru.eam.par;

public class InvalidCharacter extends Exception {
	private static final long serialVersionUID = -8216142625164927873L;

	public InvalidCharacter() {
	}

	public InvalidCharacter(String message) {
		super(message);
	}

	public InvalidCharacter(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidCharacter(Throwable cause) {
		super(cause);
	}
}
