package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * This status is reported for interlocks marked as open.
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
public final class DevModuleInterlockOpenStatus extends DeviceModuleStatus {
    /**
     * Fixed serialization version; changing it makes streams written with the old value fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = -1854998695971868253L;

    /**
     * Constructor for creating a new instance of the class.
     * @param source_p Source of the status.
     * @param statusSeverity_p Severity of the status.
     * @param externalInterventionRequired_p Whether external intervention is required.
     * @param timeOccurred_p Time when the status occurred.
     * @param whichOne_p Which interlock triggered the returning status.
     */
    public DevModuleInterlockOpenStatus(final StatusedInterface source_p,
                                        final StatusSeverity statusSeverity_p,
                                        final boolean externalInterventionRequired_p,
                                        final PointInTime timeOccurred_p,
                                        final InterlockDescription whichOne_p) {
        // The base status fields are set first; the interlock is then stored by reference, not
        // copied.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // The null check is an assert, so it runs only when assertions are enabled; otherwise a
        // null interlock is stored silently.
        assert (whichOne_p != null) : "whichOne is not optional";
        whichOne = whichOne_p;
    }


    /**
     * Interlock which triggered the returning status.
     */
    public final InterlockDescription whichOne;

}
