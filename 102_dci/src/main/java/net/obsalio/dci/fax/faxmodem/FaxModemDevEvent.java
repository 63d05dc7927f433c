package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Standard fax service level events.
 * For a fax service to send/receive faxes, the fax modem must be in an initialized, operational state.
 * See {@link FaxModemDev}.def for more information.
 */
// GENERATED
public abstract class FaxModemDevEvent extends Event {
    
    // GENERATED
    private static final long serialVersionUID =  -3999364092498651666L;
    
    // GENERATED
    FaxModemDevEvent(Observable source_p) {
        // The constructor has package access, so only event classes in this package can extend
        // this class.
        super(source_p);
    }
}
