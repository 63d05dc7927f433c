/*
 * Carries the answer to a quota check: the allocation outcome, a low-watermark flag and a sequence
 * number, all set once in the constructor and held in final fields.
 */
package net.obsalio.dci.jobs.quotas;

import net.obsalio.types.support.StructuredDataType;

public final class QuotaCheckResults
    extends StructuredDataType
{
    private static final long serialVersionUID = 2142202423248755615L;

    public final QuotaAllocationResult result;
    public final boolean lowWatermark;
    public final int sequence;

    public QuotaCheckResults (
        final QuotaAllocationResult result_p,
        final boolean lowWatermark_p,
        final int sequence_p )
    {
        // A null result is rejected only when assertions are enabled.
        assert ( result_p != null ) : "result is not optional";
        this.result = result_p;
        this.lowWatermark = lowWatermark_p;
        this.sequence = sequence_p;
    }
}
