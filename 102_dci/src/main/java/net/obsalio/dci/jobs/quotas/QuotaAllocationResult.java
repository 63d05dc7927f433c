package net.obsalio.dci.jobs.quotas;

/**
 * Outcome of a quick allocation request.
 */
public enum QuotaAllocationResult
{
    /**
     * Allocations have succeeded and the quota is available
     */
    QAR_AVAILABLE,

    /**
     * Allocation for that metric, if requested, will not succeed now or at any
     * time in the future, and should be abandoned.
     */
    QAR_UNAVAILABLE,

    /**
     * Allocation for that metric, if requested, will not succeed now.
     */
    QAR_DENIED,

    /**
     * Check for that metric was rejected temporarily. Try again.
     */
    QAR_TRY_AGAIN;
}
