package net.obsalio.dci.jobs.state;

/**
 * Base class for the states of a complete Joblet.
 */
public abstract class JobletCompleteState
    extends JobletState
{
    private static final long serialVersionUID = 2471576903804890761L;

    /**
     * Package-private: complete joblet states are defined only in this package.
     */
    JobletCompleteState (
        final boolean interventionRequired_p )
    {
        super( interventionRequired_p );
    }
}
