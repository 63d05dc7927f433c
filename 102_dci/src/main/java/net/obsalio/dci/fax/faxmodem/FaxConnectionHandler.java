package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

/**
 * Service that gets connected to a fax session and drives it.
 */
@ServiceInterface
public interface FaxConnectionHandler extends StatusedInterface, AttributedInterface, LifecycleObject {

    /**
     * @param session_p
     *            the session that is to be ruled by the handler
     * 
     * @return the handling result
     * @throws CommonFailureEx when an issue is met
     */
    boolean handleConnection(FaxSession session_p) throws CommonFailureEx;

}
