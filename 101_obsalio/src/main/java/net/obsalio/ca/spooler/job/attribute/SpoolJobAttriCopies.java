/*
 * Wraps a job's copy count as an Integer spool job attribute, passing it unchanged to the base
 * class.
 */
package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The number of copies.
 */
public final class SpoolJobAttriCopies extends SpoolJobAttribute<Integer> {

    public SpoolJobAttriCopies(Integer value) {
        super(value);
    }
}
