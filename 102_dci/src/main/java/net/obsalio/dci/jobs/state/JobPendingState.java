/*
 * Pending state of a job, adding a pending kind and scheduling details to the intervention flag
 * and job graph closed state kept by JobState.
 */
package net.obsalio.dci.jobs.state;

/**
 * State of a job that is pending.
 */
public final class JobPendingState
    extends JobState
{
    private static final long serialVersionUID = -8486330940927489354L;

    public final JobPendingStateKind pendingKind;

    public final JobAwaitingSchedulingDetails awaitingSchedulingDetails;

    public JobPendingState (
        final boolean interventionRequired_p,
        final JobGraphClosedState jobGraphClosedState_p,
        final JobPendingStateKind pendingKind_p,
        final JobAwaitingSchedulingDetails awaitingSchedulingDetails_p )
    {
        super(
            interventionRequired_p,
            jobGraphClosedState_p );
        assert ( pendingKind_p != null ) : "pendingKind is not optional";
        this.pendingKind = pendingKind_p;
        // Unlike pendingKind, this is not asserted non-null, so null is accepted here.
        this.awaitingSchedulingDetails = awaitingSchedulingDetails_p;
    }
}
