package net.obsalio.dci.fax.faxmodem;

/**
 * Capabilities of a kind of receive mailbox session.
 */
public final class FaxSessionKindReceiveMailBoxCapability
    extends FaxSessionKindCapabilityBase 
{
    /**
     * Capabilities of a fax session mailbox for receive mailbox session.
     * 
     * Mandatory.
     */
    public final FaxSessionMailboxCapability mailboxCapabilities;

    /**
     * @param mailboxCapabilities_p mailboxCapabilities, has to be != null
     */
    public FaxSessionKindReceiveMailBoxCapability(
        FaxSessionMailboxCapability mailboxCapabilities_p)
    {
        // Checked only with assertions enabled, otherwise null is stored.
        assert mailboxCapabilities_p != null : "mailboxCapabilities is not optional";
        this.mailboxCapabilities = mailboxCapabilities_p;
    }

    private static final long serialVersionUID = -4698836742111992548L;

}
