package net.obsalio.dcw.print;

import net.obsalio.dcw.attribute.print.PrintJobAttributeSet;
import net.obsalio.dcw.common.JobWrapper;
import net.obsalio.dcw.exception.InvalidAttributeException;

/**
 * Service of the device's printer: creates print jobs from a set of attributes and cancels them.
 */
public interface Printer {

    /**
     * Returns a new set holding the printer's default job attributes, to be completed by the caller.
     */
    PrintJobAttributeSet getDefaultAttributeSet();

    /**
     * Creates a print job with the given attributes; it prints when started.
     *
     * @throws InvalidAttributeException when an attribute is not supported or its value is not allowed.
     */
    JobWrapper createJob(PrintJobAttributeSet attributeSet) throws InvalidAttributeException;

    /**
     * Cancels the job with the given id; returns whether it was cancelled.
     */
    boolean cancelJob(String jobId);
}
