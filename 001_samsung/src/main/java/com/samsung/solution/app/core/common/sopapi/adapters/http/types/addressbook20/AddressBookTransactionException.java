package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import com.samsung.dpd.sopapi.http.TransactionException;

/**
 * An address book transfer with the device failed; the code tells why (121xx).
 */
public class AddressBookTransactionException extends TransactionException {

	private static final long serialVersionUID = 1L;

	private final int code;

	public AddressBookTransactionException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
