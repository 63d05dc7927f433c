package net.obsalio.dci.fax.faxmodem;

/**
 * Session is from remote fax machine to a locally stored mailbox.
 */
public final class FaxSessionKindReceiveMailBox
    extends FaxSessionKind 
{
    /**
     * Receive kind providing mailbox.
     * 
     * Mandatory.
     */
    public final FaxSessionMailbox mailbox;

    /**
     * @param mailbox_p mailbox, has to be != null
     */
    public FaxSessionKindReceiveMailBox(FaxSessionMailbox mailbox_p)
    {
        // The mailbox is required for this kind; asserted only with assertions on.
        assert mailbox_p != null : "mailbox is not optional";
        // Stored by reference.
        this.mailbox = mailbox_p;
    }

    private static final long serialVersionUID = 5442764696126089264L;

}
