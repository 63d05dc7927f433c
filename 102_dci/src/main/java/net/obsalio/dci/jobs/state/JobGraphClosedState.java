package net.obsalio.dci.jobs.state;

/**
 * Whether the job graph is open, held open or closed.
 */
public enum JobGraphClosedState
{
    /**
     * Held open is kept distinct from open.
     */
    JGCS_HELD_OPEN,
    JGCS_OPEN,
    JGCS_CLOSED;

}
