package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The time the job was submitted, in milliseconds since 1970-01-01 UTC.
 */
public final class SpoolJobAttriSubmitTime extends SpoolJobAttribute<Long> {

    public SpoolJobAttriSubmitTime(Long value) {
        super(value);
    }
}
