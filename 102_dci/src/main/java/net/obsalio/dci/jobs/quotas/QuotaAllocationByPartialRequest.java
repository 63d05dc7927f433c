package net.obsalio.dci.jobs.quotas;

import net.obsalio.dci.accountingbasics.CountableItem;
import net.obsalio.types.CommonFailureEx;

/**
 * A QuotaAllocation acquired by request, where each requested group is
 * confirmed or canceled individually.
 */
public interface QuotaAllocationByPartialRequest
    extends QuotaAllocation
{
    /**
     * Request the given counts from the allocator.
     *
     * @param req_p
     *            the count(s) to request
     * @return a quick answer to the question.
     *
     * @throws CommonFailureEx
     *             some problem occurred on the server side
     */
    public QuotaRequestResults request (
        final QuotaRequestCounts req_p )
        throws CommonFailureEx;

    /**
     * Allocate consumption
     *
     */
    public void confirm (
        final int groupIdx_p,
        final CountableItem item_p )
        throws CommonFailureEx;

    /**
     * Return consumption
     *
     */
    public void cancel (
        final int groupIdx_p )
        throws CommonFailureEx;

    /**
     * Request an amount for the given group expressed in units.
     *
     * @param groupIdx_p
     *            the item in the request
     * @return a quick answer to the question.
     *
     * @throws CommonFailureEx
     *             some problem occurred on the server side
     */
    public QuotaRequestResults requestAsUnits (
        final int groupIdx_p )
        throws CommonFailureEx;

}
