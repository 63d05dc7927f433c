package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The name of the document printed.
 */
public final class SpoolJobAttriDocName extends SpoolJobAttribute<String> {

    public SpoolJobAttriDocName(String value) {
        super(value);
    }
}
