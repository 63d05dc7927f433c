package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

/**
 * Address book 3.0 transfer: the same pages and CSV layout as 2.0, with the document marked as
 * version 3.0 after the model name.
 */
public class AddressBookTransaction30 extends AddressBookTransaction {

	private static final String VERSION = "3.0";

	public AddressBookTransaction30(String hostName, Integer port, Boolean isTlsEnabledBoolean,
			String login, String password, boolean useStandardAuth) {
		super(hostName, port, isTlsEnabledBoolean, login, password, useStandardAuth);
	}

	@Override
	protected String getVersionString() {
		return VERSION;
	}
}
