package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The id of the spooled job.
 */
public final class SpoolJobAttriJobID extends SpoolJobAttribute<String> {

    public SpoolJobAttriJobID(String value) {
        super(value);
    }
}
