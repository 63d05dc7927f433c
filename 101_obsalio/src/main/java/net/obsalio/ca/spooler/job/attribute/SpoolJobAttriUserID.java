package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The id of the user who sent the job.
 */
public final class SpoolJobAttriUserID extends SpoolJobAttribute<String> {

    public SpoolJobAttriUserID(String value) {
        super(value);
    }
}
