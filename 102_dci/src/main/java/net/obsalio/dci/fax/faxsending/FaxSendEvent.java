/*
 * Abstract base for fax send events; its package-private constructor hands the source to Event and
 * keeps subclasses in this package.
 */
package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class FaxSendEvent extends Event
{
    FaxSendEvent(Observable source_p)
    {
        super(source_p);
    }

    private static final long serialVersionUID = 6172611182257252536L;
}
