package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * <p>
 * Object that defines abstract class for InterpretInfo to be able to distinguish interpret processing information from other joblet processing information. Inherits
 * {@link JobletProcessingInfo}.
 * </p>
 */
public abstract class InterpretProcessingInfo extends JobletProcessingInfo {

    /**
     * SerialVersion UID
     */
    private static final long serialVersionUID = 2033334868685879520L;

    /**
     * Constructor
     *
     * @param processingSeverity
     *            the {@link ProcessingSeverity} that need to be defined
     * @param timeOccurred
     *            the {@link PointInTime} that describe when the error occur
     */
    InterpretProcessingInfo(ProcessingSeverity processingSeverity, PointInTime timeOccurred) {
        // Package-private, so concrete interpret processing info types can only be subclassed
        // inside this package.
        super(processingSeverity, timeOccurred);
    }

}
