package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.CommonFailureEx;

/**
 * This extends FaxConnectionHandler, so an implementation must still provide handleConnection as
 * well as this method.
 */
public interface FaxConnectionHandler_01 extends FaxConnectionHandler {
    
    /**
     * This method is called to drive a newly opened fax session
     * 
     * @param session_p the fax session used for communication handling
     * @return a list of reasons explaining the failure
     * @throws CommonFailureEx when an issue is met
     */
    FaxFailureReasonListReq handleConnectionWithFailureReason(FaxSession session_p) throws CommonFailureEx;

}
