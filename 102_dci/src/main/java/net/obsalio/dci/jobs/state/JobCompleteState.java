/*
 * Finished state of a job, adding a completion kind to the intervention flag and job graph closed
 * state kept by JobState.
 */
package net.obsalio.dci.jobs.state;

public final class JobCompleteState
    extends JobState
{
    private static final long serialVersionUID = 2118872838916202890L;

    public final JobCompleteStateKind completionKind;

    public JobCompleteState (
        final boolean interventionRequired_p,
        final JobGraphClosedState jobGraphClosedState_p,
        final JobCompleteStateKind completionKind_p )
    {
        super(
            interventionRequired_p,
            jobGraphClosedState_p );
        // Enforced only when assertions are enabled.
        assert ( completionKind_p != null ) : "completionKind is not optional";
        this.completionKind = completionKind_p;
    }
}
