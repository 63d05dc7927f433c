package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * This status is reported to state that paper is detected in the device, possibly in a non-proper
 * location. The purpose of this status is to be used as base class for more specific status types.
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
public class DevModulePaperDetectedStatus extends DeviceModuleStatus {
    /**
     * Fixed serialization version; subclasses such as the jammed status inherit this class's
     * serialized fields, so field changes here affect them too.
     */
    private static final long serialVersionUID = 6555601422091733621L;

    /**
     * Constructor for creating a new instance of the class.
     * @param source_p Source of the status.
     * @param statusSeverity_p Severity of the status.
     * @param externalInterventionRequired_p Whether external intervention is required.
     * @param timeOccurred_p Time when the status occurred.
     * @param info_p Additional info about where paper is detected.
     */
    public DevModulePaperDetectedStatus(final StatusedInterface source_p,
                                        final StatusSeverity statusSeverity_p,
                                        final boolean externalInterventionRequired_p,
                                        final PointInTime timeOccurred_p,
                                        final PaperDetectedInfo info_p) {
        // The base status fields are set first; the info object is then stored by reference, not
        // copied.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // Runs only with assertions enabled; without them a null info is accepted and stored, and
        // subclasses passing null get the same result.
        assert (info_p != null) : "info is not optional";
        info = info_p;
    }


    /**
     * Additional info about where paper is detected.
     */
    public final PaperDetectedInfo info;

}
