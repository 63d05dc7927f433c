package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Consumable has reached exhausted level.
 * <br><b>JAVA FRAMEWORK SPECIFIC NOTE:</b><br>
 * This class is a member of set of status type objects intended for reporting of changes and
 * problems in status based interfaces. Please note that since this is a framework specific class
 * with no equivalent in the WS-XOA specification, it is highly recommended that the use of objects
 * of this type should be avoided in any general code that is supposed to run across multiple
 * implementations of the framework containing this feature set (e.g. it may be necessary to include
 * these objects in the FW API for correct implementation of the CommonPrinterDevice interface, but
 * since the status reporting for any single physical aspect of the device as represented by a
 * {@link DeviceConsumable} shall be considered an implementation dependent aspect of the API, they
 * should not be referred to from any code that aims for portability across multiple implementations
 * of the API.
 */
public final class DeviceConsumableExhaustedStateStatus extends DeviceConsumableStatus {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored statuses.
     */
    private static final long serialVersionUID = 1511071911803773357L;

    /**
     * Constructor for creating a new instance of the class.
     * @param source_p Source of the status.
     * @param statusSeverity_p Severity of the status.
     * @param externalInterventionRequired_p Whether external intervention is required.
     * @param timeOccurred_p Time when the status occurred.
     */
    public DeviceConsumableExhaustedStateStatus(final StatusedInterface source_p,
                                                final StatusSeverity statusSeverity_p,
                                                final boolean externalInterventionRequired_p,
                                                final PointInTime timeOccurred_p) {
        // Carries no data beyond the base status; its type alone signals the exhausted level, and
        // it has no clearing callback, unlike the empty status.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }

}
