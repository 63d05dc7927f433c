package net.obsalio.dci.fax.faxmodem;

/**
 * Session is from a local mailbox to a remote fax machine.
 */
public final class FaxSessionKindSendMailbox
    extends FaxSessionKind 
{
    /**
     * Send kind providing mailbox.
     * 
     * Mandatory.
     */
    public final FaxSessionMailbox mailbox;

    /**
     * @param mailbox_p mailbox, has to be != null
     */
    public FaxSessionKindSendMailbox(FaxSessionMailbox mailbox_p)
    {
        // Required mailbox; checked only with assertions enabled.
        assert mailbox_p != null : "mailbox is not optional";
        // Stored by reference, not copied.
        this.mailbox = mailbox_p;
    }

    private static final long serialVersionUID = -686265640279470920L;

}
