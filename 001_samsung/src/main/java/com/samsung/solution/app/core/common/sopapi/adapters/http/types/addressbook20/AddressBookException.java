package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

/**
 * An address book 2.0 document could not be read or written.
 */
public class AddressBookException extends Exception {

	private static final long serialVersionUID = 1L;

	public AddressBookException(String message) {
		super(message);
	}

	public AddressBookException(String message, Throwable cause) {
		super(message, cause);
	}
}
