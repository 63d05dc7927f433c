package net.obsalio.ca.spooler.job.attribute;

import java.net.URL;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * The location of the spooled print data.
 */
public final class SpoolJobAttriFilePath extends SpoolJobAttribute<URL> {

    public SpoolJobAttriFilePath(URL value) {
        super(value);
    }
}
