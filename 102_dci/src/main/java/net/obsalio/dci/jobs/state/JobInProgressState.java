/*
 * In-progress state of a job, adding an in-progress kind to the intervention flag and job graph
 * closed state kept by JobState.
 */
package net.obsalio.dci.jobs.state;

public final class JobInProgressState
    extends JobState
{
    private static final long serialVersionUID = -870401111053173552L;

    public final JobInProgressStateKind inProgressKind;

    public JobInProgressState (
        final boolean interventionRequired_p,
        final JobGraphClosedState jobGraphClosedState_p,
        final JobInProgressStateKind inProgressKind_p )
    {
        super(
            interventionRequired_p,
            jobGraphClosedState_p );
        // Enforced only when assertions are enabled.
        assert ( inProgressKind_p != null ) : "inProgressKind is not optional";
        this.inProgressKind = inProgressKind_p;
    }
}
