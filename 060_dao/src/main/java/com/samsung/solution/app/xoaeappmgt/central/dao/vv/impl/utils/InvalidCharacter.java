/*
 * Checked exception raised by Base24Encoding when an encoded string holds a character outside its
 * alphabet; it carries an optional message and cause.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils;

public class InvalidCharacter extends Exception {

	private static final long serialVersionUID = -7694034179294224131L;

	public InvalidCharacter() {
		super();
	}

	public InvalidCharacter(String message) {
		super(message);
	}

	public InvalidCharacter(Throwable cause) {
		super(cause);
	}

	public InvalidCharacter(String message, Throwable cause) {
		super(message, cause);
	}
}
