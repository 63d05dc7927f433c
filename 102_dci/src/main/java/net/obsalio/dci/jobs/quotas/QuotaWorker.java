package net.obsalio.dci.jobs.quotas;

import net.obsalio.dci.lifecycle.LifecycleObject;

/**
 * Represents a quota consumer.
 */
public interface QuotaWorker
    extends LifecycleObject
{
}
