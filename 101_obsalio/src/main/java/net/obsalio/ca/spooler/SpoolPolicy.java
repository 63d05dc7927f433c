package net.obsalio.ca.spooler;

import java.util.Map;

import net.obsalio.ca.spooler.job.SpoolJob;

/**
 * Service holding the spool policy of the device: what the spooler does with each type of job.
 */
public interface SpoolPolicy {

    /** What the spooler does with a job of a type. */
    enum Policy {
        /** The job is printed as it comes. */
        Normal,
        /** The job is held in the spooler until it is released. */
        Held,
        /** The job is cancelled. */
        Cancel
    }

    /**
     * Returns whether the policy is enabled.
     */
    boolean enabled();

    /**
     * Returns the policy per job type.
     */
    Map<SpoolJob.Type, Policy> getPolicy();

    /**
     * Sets the policy per job type and enables it.
     */
    void enablePolicy(Map<SpoolJob.Type, Policy> policy);

    /**
     * Disables the policy.
     */
    void disablePolicy();
}
