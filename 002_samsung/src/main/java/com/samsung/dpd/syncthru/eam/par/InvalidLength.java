/*
 * Checked exception with no behavior of its own; its four constructors pass a message and/or cause
 * straight to Exception.
 */
package com.samsung.dpd.syncthru.eam.par;

public class InvalidLength extends Exception {
	private static final long serialVersionUID = -6880088918567669372L;

	public InvalidLength() {
	}

	public InvalidLength(String message) {
		super(message);
	}

	public InvalidLength(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidLength(Throwable cause) {
		super(cause);
	}
}
