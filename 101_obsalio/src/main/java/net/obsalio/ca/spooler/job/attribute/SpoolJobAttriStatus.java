/*
 * Carries a job's SpoolJobStatus as a spool job attribute; the constructor only forwards the value
 * to SpoolJobAttribute, adding no checks.
 */
package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobStatus;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The status of the job.
 */
public final class SpoolJobAttriStatus extends SpoolJobAttribute<SpoolJobStatus> {

    public SpoolJobAttriStatus(SpoolJobStatus value) {
        super(value);
    }
}
