/*
 * Pairs a mailbox ID string with a mailbox password string in public final fields. Unlike the
 * capability types around it, neither argument is asserted, so either may be null.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.StructuredDataType;

public final class FaxSessionMailbox extends StructuredDataType {
	private static final long serialVersionUID = -6005900155984835576L;
	public final String mailboxID;
	public final String mailboxPassword;
	public FaxSessionMailbox(String mailboxID_p, String mailboxPassword_p) {
		super();
		this.mailboxID = mailboxID_p;
		this.mailboxPassword = mailboxPassword_p;
	}
}
