/*
 * Holds a job's name as a String spool job attribute; the constructor hands the value straight to
 * the base class.
 */
package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The name of the job.
 */
public final class SpoolJobAttriJobName extends SpoolJobAttribute<String> {

    public SpoolJobAttriJobName(String value) {
        super(value);
    }
}
