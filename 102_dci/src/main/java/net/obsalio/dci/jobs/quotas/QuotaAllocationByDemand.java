package net.obsalio.dci.jobs.quotas;

import net.obsalio.types.CommonFailureEx;

/**
 * Allocation where consumption is demanded directly rather than requested and then confirmed.
 * check gives a quick answer without allocating.
 */
public interface QuotaAllocationByDemand
    extends QuotaAllocation
{
    /**
     * Ask the allocator whether resources are currently available for the
     * given count.
     *
     * @param requestedInstances_p
     *            the count to check
     * @return a quick answer to the question.
     *
     * @throws CommonFailureEx
     *             some problem occurred on the server side
     */
    public QuotaCheckResults check (
        final Integer requestedInstances_p )
        throws CommonFailureEx;

    /**
     * Allocate consumption
     *
     */
    public void demand (
        final int count_p,
        final int groupCount_p )
        throws CommonFailureEx;
}
