/*
 * Session returned by QuotaContext.connect through which quota allocations are made for a
 * countable item, in one of three styles: by request, by demand, or by partial request; disconnect
 * and reset act on the session itself.
 */
package net.obsalio.dci.jobs.quotas;

import net.obsalio.dci.accountingbasics.CountableItem;
import net.obsalio.dci.accountingbasics.CountableItemCapability;
import net.obsalio.dci.accountingbasics.CountableItemTemplate;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.types.CommonFailureEx;

public interface QuotaSession
    extends LifecycleObject
{
    public CountableItemTemplate itemsOfInterest ();

    public QuotaAllocationByRequest allocateByRequest (
        CountableItem itemOfInterest_p )
        throws CommonFailureEx;

    public void disconnect ()
        throws CommonFailureEx;

    public void reset ()
        throws CommonFailureEx;

    public QuotaAllocationByDemand allocateByDemand (
        CountableItem itemOfInterest_p )
        throws CommonFailureEx;

    /**
     * Unlike the other two factories, this one also takes a capability for the item.
     */
    public QuotaAllocationByPartialRequest allocateByPartialRequest (
        CountableItem itemOfInterest_p,
        CountableItemCapability cap_p )
        throws CommonFailureEx;
}
