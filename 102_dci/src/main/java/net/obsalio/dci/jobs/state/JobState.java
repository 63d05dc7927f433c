package net.obsalio.dci.jobs.state;

import net.obsalio.types.support.StructuredDataType;

/**
 * Base class for the states of a job.
 */
public abstract class JobState
    extends StructuredDataType
{
    private static final long serialVersionUID = 8973651579189747888L;

    // whether intervention is required
    public final boolean interventionRequired;
    // whether the job graph is open, held open or closed
    public final JobGraphClosedState jobGraphClosedState;

    /**
     * Package-private; jobGraphClosedState is required for every job state.
     */
    JobState (
        final boolean interventionRequired_p,
        final JobGraphClosedState jobGraphClosedState_p )
    {
        this.interventionRequired = interventionRequired_p;
        assert ( jobGraphClosedState_p != null ) : "jobGraphClosedState is not optional";
        this.jobGraphClosedState = jobGraphClosedState_p;
    }
}
