package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * This status is reported to state that paper corresponding to a particular {@link DeviceModule}
 * has jammed and a careful intervention may be required in order to continue printing.
 * <br><b>JAVA FRAMEWORK SPECIFIC NOTE:</b><br>
 * This class is a member of set of status type objects intended for reporting of changes and
 * problems in status based interfaces. Please note that since this is a framework specific class
 * with no equivalent in the WS-XOA specification, it is highly recommended that the use of objects
 * of this type should be avoided in any general code that is supposed to run across multiple
 * implementations of the framework containing this feature set (e.g. it may be necessary to include
 * these objects in the FW API for correct implementation of the CommonPrinterDevice interface, but
 * since the status reporting for any single physical aspect of the device as represented by a
 * {@link DeviceModule} shall be considered an implementation dependent aspect of the API, they
 * should not be referred to from any code that aims for portability across multiple implementations
 * of the API.
 */
public final class DevModulePaperJammedStatus extends DevModulePaperDetectedStatus {
    /**
     * Fixed serialization version, kept separate from the parent's so each class can be versioned
     * on its own.
     */
    private static final long serialVersionUID = 2485488054290166638L;

    /**
     * Constructor for creating a new instance of the class.
     * @param source_p Source of the status.
     * @param statusSeverity_p Severity of the status.
     * @param externalInterventionRequired_p Whether external intervention is required.
     * @param timeOccurred_p Time when the status occurred.
     * @param info_p Additional info about where paper is jammed.
     */
    public DevModulePaperJammedStatus(final StatusedInterface source_p,
                                      final StatusSeverity statusSeverity_p,
                                      final boolean externalInterventionRequired_p,
                                      final PointInTime timeOccurred_p,
                                      final PaperDetectedInfo info_p) {
        // Delegates fully to the paper detected constructor, so the same non-null expectation on
        // info applies here, checked only under assertions. The class adds no state of its own;
        // only its type tells it apart from the detected status.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p, info_p);
    }
}
