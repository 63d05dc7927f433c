package net.obsalio.dci.jobs.quotas;

import net.obsalio.dci.lifecycle.LifecycleObject;

/**
 * Represents an allocation.
 */
public interface QuotaAllocation
    extends LifecycleObject
{
    // no other members -- just a Lifecycle representation
}
