package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * The base type for all {@link FaxSession} events.
 */
public abstract class FaxSessionEvent
    extends Event 
{
    /**
     * Kept fixed for serialization compatibility of event subclasses.
     */
    private static final long serialVersionUID = -9056944409302545603L;

    /**
     * Package-private, so every session event type lives in this package.
     */
    FaxSessionEvent(Observable source_p)
    {
        super(source_p);
    }
}
