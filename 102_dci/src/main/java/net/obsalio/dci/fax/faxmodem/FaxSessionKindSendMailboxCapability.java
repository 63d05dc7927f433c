/*
 * Wraps one required FaxSessionMailboxCapability in a public final field on top of
 * FaxSessionKindCapabilityBase. The constructor asserts that the argument is non-null, a check
 * that runs only when assertions are enabled.
 */
package net.obsalio.dci.fax.faxmodem;

public final class FaxSessionKindSendMailboxCapability extends FaxSessionKindCapabilityBase {
	private static final long serialVersionUID = -8505925171368534131L;
	public final FaxSessionMailboxCapability mailboxCapabilities;
	public FaxSessionKindSendMailboxCapability(FaxSessionMailboxCapability mailboxCapabilities_p) {
		super();
		assert mailboxCapabilities_p != null : "mailboxCapabilities is not optional";
		this.mailboxCapabilities = mailboxCapabilities_p;
	}
}
