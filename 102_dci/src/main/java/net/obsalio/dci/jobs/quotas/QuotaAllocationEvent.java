package net.obsalio.dci.jobs.quotas;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Base class for events raised by a QuotaAllocation.
 */
public abstract class QuotaAllocationEvent
    extends Event
{
    private static final long serialVersionUID = 5886095719486958448L;

    /**
     * Package-private, so only quota event types in this package can extend it.
     */
    QuotaAllocationEvent (
        final Observable source_p )
    {
        super( source_p );
    }
}
