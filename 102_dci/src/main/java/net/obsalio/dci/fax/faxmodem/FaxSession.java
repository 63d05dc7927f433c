package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;

/**
 * Represents a fax modem session.
 * It provides methods for controlling running sessions and reflects session state for observers.
 */
public interface FaxSession
    extends LifecycleObject, AttributedInterface, StatusedInterface
{

    /**
     * Returns the current {@link FaxSessionState} of the session.
     * @return the session's {@link FaxSessionState}.
     */
    FaxSessionState sessionState();

}
