/*
 * Final state of a Joblet, holding the intervention flag and a JobletDoneKind; the class is not
 * final, so it can be subclassed.
 */
package net.obsalio.dci.jobs.state;

/**
 * Distinguish the reason why the Joblet is complete
 */
public class JobletDoneState
    extends JobletCompleteState
{
    private static final long serialVersionUID = -2457970590437409861L;

    public final JobletDoneKind completionKind;

    public JobletDoneState (
        final boolean interventionRequired_p,
        final JobletDoneKind completionKind_p )
    {
        super( interventionRequired_p );
        // Enforced only with assertions enabled.
        assert ( completionKind_p != null ) : "completionKind is not optional";
        this.completionKind = completionKind_p;
    }
}
