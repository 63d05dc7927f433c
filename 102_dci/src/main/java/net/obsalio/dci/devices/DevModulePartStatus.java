package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * This status is reported for state changes of parts marked as replaceable.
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
public final class DevModulePartStatus extends DeviceModuleStatus {
    /**
     * Fixed serialization version; changing it breaks reading of streams written with the old
     * value.
     */
    private static final long serialVersionUID = 9171051512349303048L;

    /**
     * Constructor for creating a new instance of the class.
     * @param source_p Source of the status.
     * @param statusSeverity_p Severity of the status.
     * @param externalInterventionRequired_p Whether external intervention is required.
     * @param timeOccurred_p Time when the status occurred.
     * @param partDescription_p For which part the status applies.
     * @param statusDescription_p Status value of the part.
     */
    public DevModulePartStatus(final StatusedInterface source_p,
                               final StatusSeverity statusSeverity_p,
                               final boolean externalInterventionRequired_p,
                               final PointInTime timeOccurred_p,
                               final PartDescription partDescription_p,
                               final PartStatusDescription statusDescription_p) {
        // Base status fields are set first; both descriptions are then stored by reference.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // Each assert runs only with assertions enabled; without them either description may end
        // up null.
        assert (partDescription_p != null) : "partDescription is not optional";
        partDescription = partDescription_p;
        // Checked separately, so a failure message names which of the two descriptions was null.
        assert (statusDescription_p != null) : "statusDescription is not optional";
        statusDescription = statusDescription_p;
    }


    /**
     * For which part the status applies.
     */
    public final PartDescription partDescription;

    /**
     * Status value of the part.
     */
    public final PartStatusDescription statusDescription;

}
