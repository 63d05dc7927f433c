package net.obsalio.dci.jobs.quotas;

import net.obsalio.dci.events.Observable;

/**
 * Notification that conditions affecting the allocation of quota have changed.
 * If the quota allocation is in a denied or try again state, the conditions may
 * have resolved allowing reallocation.
 */
public final class AllocationChangedEv
    extends QuotaAllocationEvent
{
    private static final long serialVersionUID = 202149853513266847L;

    /**
     * Raised so holders of a denied or try-again allocation know to check or request again.
     */
    public AllocationChangedEv (
        final Observable source_p )
    {
        super( source_p );
    }
}
