/*
 * In-progress state of a Joblet: the intervention flag, an in-progress kind and stopped details;
 * the class is not final.
 */
package net.obsalio.dci.jobs.state;

public class JobletInProgressState
    extends JobletState
{
    private static final long serialVersionUID = 783216104341044426L;

    public final JobletInProgressStateKind inProgressKind;

    // Some details if progress is stopped
    public final JobletStoppedDetails stoppedDetails;

    public JobletInProgressState (
        final boolean interventionRequired_p,
        final JobletInProgressStateKind inProgressKind_p,
        final JobletStoppedDetails stoppedDetails_p )
    {
        super( interventionRequired_p );
        assert ( inProgressKind_p != null ) : "inProgressKind is not optional";
        this.inProgressKind = inProgressKind_p;
        // Not asserted, so null is accepted here, unlike inProgressKind.
        this.stoppedDetails = stoppedDetails_p;
    }
}
