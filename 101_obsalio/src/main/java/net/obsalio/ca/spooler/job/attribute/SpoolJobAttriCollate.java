/*
 * Boolean collate attribute of a spooled job, fetched by passing this class to
 * SpoolJob.getAttribute.
 */
package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * Whether the copies are collated.
 */
public final class SpoolJobAttriCollate extends SpoolJobAttribute<Boolean> {

    public SpoolJobAttriCollate(Boolean value) {
        super(value);
    }
}
