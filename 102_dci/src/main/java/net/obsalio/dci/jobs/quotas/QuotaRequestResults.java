/*
 * Carries the answer to a quota request: the outcome, how many groups and how many units in total
 * were allocated, and a low-watermark flag, all set once in the constructor.
 */
package net.obsalio.dci.jobs.quotas;

import net.obsalio.types.support.StructuredDataType;

public final class QuotaRequestResults
    extends StructuredDataType
{
    private static final long serialVersionUID = 5907027367636456827L;

    public final int allocatedGroupCount;
    public final QuotaAllocationResult result;
    public final int allocatedTotalCount;
    public final boolean lowWatermark;

    public QuotaRequestResults (
        final int allocatedGroupCount_p,
        final QuotaAllocationResult result_p,
        final int allocatedTotalCount_p,
        final boolean lowWatermark_p )
    {
        this.allocatedGroupCount = allocatedGroupCount_p;
        // This check runs after allocatedGroupCount is assigned, and only when assertions are
        // enabled.
        assert ( result_p != null ) : "result is not optional";
        this.result = result_p;
        this.allocatedTotalCount = allocatedTotalCount_p;
        this.lowWatermark = lowWatermark_p;
    }
}
