/*
 * Three independent flags for what a job awaiting scheduling is waiting on: resource, eligibility
 * or release; any combination, including none, is accepted without checks.
 */
package net.obsalio.dci.jobs.state;

import net.obsalio.types.support.StructuredDataType;

public final class JobAwaitingSchedulingDetails
    extends StructuredDataType
{
    private static final long serialVersionUID = 3245747144791368242L;

    public final boolean awaitingResource;
    public final boolean awaitingEligibility;
    public final boolean awaitingRelease;

    public JobAwaitingSchedulingDetails (
        final boolean awaitingResource_p,
        final boolean awaitingEligibility_p,
        final boolean awaitingRelease_p )
    {
        this.awaitingResource = awaitingResource_p;
        this.awaitingEligibility = awaitingEligibility_p;
        this.awaitingRelease = awaitingRelease_p;
    }
}
