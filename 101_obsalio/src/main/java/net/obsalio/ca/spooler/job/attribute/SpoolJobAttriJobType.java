/*
 * Carries a job's SpoolJob.Type as a spool job attribute; the constructor only forwards the value
 * to SpoolJobAttribute, adding no checks.
 */
package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJob;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The type of the job.
 */
public final class SpoolJobAttriJobType extends SpoolJobAttribute<SpoolJob.Type> {

    public SpoolJobAttriJobType(SpoolJob.Type value) {
        super(value);
    }
}
