/*
 * Checked exception raised by Base24Encoding when the encoded string, once hyphens are removed, is
 * not a whole number of seven-symbol groups.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils;

public class InvalidLength extends Exception {

	private static final long serialVersionUID = -9198787386906888468L;

	public InvalidLength() {
		super();
	}

	public InvalidLength(String message) {
		super(message);
	}

	public InvalidLength(Throwable cause) {
		super(cause);
	}

	public InvalidLength(String message, Throwable cause) {
		super(message, cause);
	}
}
