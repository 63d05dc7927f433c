/*
 * Describes the limits on a FaxSessionMailbox: a StringCapability for the ID, a StringCapability
 * for the password, and a flag saying whether the password may be null.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.StringCapability;
import net.obsalio.types.support.StructuredDataType;

public final class FaxSessionMailboxCapability extends StructuredDataType {
	private static final long serialVersionUID = 6712763727698737430L;
	public final StringCapability mailboxIDCapabilities;
	/**
	 * Null passwords are permitted only through this flag, because the password capability itself
	 * is asserted non-null below.
	 */
	public final boolean mailboxPasswordMayBeNull;
	public final StringCapability mailboxPasswordCapabilities;
	public FaxSessionMailboxCapability(StringCapability mailboxIDCapabilities_p, boolean mailboxPasswordMayBeNull_p, StringCapability mailboxPasswordCapabilities_p) {
		super();
		assert mailboxIDCapabilities_p != null : "mailboxIDCapabilities is not optional";
		this.mailboxIDCapabilities = mailboxIDCapabilities_p;
		this.mailboxPasswordMayBeNull = mailboxPasswordMayBeNull_p;
		// The asserts run in constructor order, so a null ID capability is reported before a null
		// password capability.
		assert mailboxPasswordCapabilities_p != null : "mailboxPasswordCapabilities is not optional";
		this.mailboxPasswordCapabilities = mailboxPasswordCapabilities_p;
	}
}
