package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.ServiceSelector;
import net.obsalio.types.support.StructuredDataType;

/**
 * Selectors of the fax connection handlers for each kind of fax handling
 */
public final class FaxHandlerInfo extends StructuredDataType {

    private static final long serialVersionUID = 2274637154202850988L;
    
    /**
     * There is no null check on any selector, so a fax handling kind can be left without a
     * handler.
     */
    public final ServiceSelector<FaxConnectionHandler> receiveFaxHandler;
    public final ServiceSelector<FaxConnectionHandler> receiveFaxMailboxHandler;
    public final ServiceSelector<FaxConnectionHandler> sendFaxPollHandler;
    public final ServiceSelector<FaxConnectionHandler> sendFaxMailboxPollHandler;
    
    /**
     * Instantiates the context for a fax handler
     * 
     * @param receiveFaxHandler_p handler receiving fax documents
     * @param receiveFaxMailboxHandler_p handler receiving fax documents into a mailbox
     * @param sendFaxPollHandler_p handler processing polling requests
     * @param sendFaxMailboxPollHandler_p handler processing mailbox polling requests
     */
    public FaxHandlerInfo(ServiceSelector<FaxConnectionHandler> receiveFaxHandler_p, ServiceSelector<FaxConnectionHandler> receiveFaxMailboxHandler_p, ServiceSelector<FaxConnectionHandler> sendFaxPollHandler_p, ServiceSelector<FaxConnectionHandler> sendFaxMailboxPollHandler_p) {
        // Each selector corresponds by position to a FaxHandlerType: receive fax, receive fax
        // mailbox, send fax, and send fax mailbox.
        this.receiveFaxHandler = receiveFaxHandler_p;
        this.receiveFaxMailboxHandler = receiveFaxMailboxHandler_p;
        this.sendFaxPollHandler = sendFaxPollHandler_p;
        this.sendFaxMailboxPollHandler = sendFaxMailboxPollHandler_p;
    }
}
