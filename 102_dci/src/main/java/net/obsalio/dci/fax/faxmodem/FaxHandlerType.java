package net.obsalio.dci.fax.faxmodem;

/**
 * FHT_SEND_FAX pairs with sendFaxPollHandler in FaxHandlerInfo, since sending here means answering
 * a poll.
 */
public enum FaxHandlerType {
    /**
     * Fax handler that is capable of receiving fax documents and act accordingly.
     */
    FHT_RECEIVE_FAX,
    /**
     * Fax handler that is capable of receiving fax documents into a mailbox.
     */
    FHT_RECEIVE_FAX_MAILBOX,
    /**
     * Fax handler that is capable of processing polling requests and act accordingly.
     */
    FHT_SEND_FAX,
    /**
     * Fax handler that is capable of processing mailbox polling requests.
     */
    FHT_SEND_FAX_MAILBOX;
}
