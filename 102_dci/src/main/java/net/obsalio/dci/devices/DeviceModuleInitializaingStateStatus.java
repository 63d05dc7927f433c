/*
 * Module state status reporting that a device module is initializing, holding a description of the
 * part and of its initialization alongside the common status fields.
 */
package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public final class DeviceModuleInitializaingStateStatus extends DeviceModuleStateStatus
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 7670008377862404801L;

    public final PartDescription partDescription;
    public final PartInitDescription initDescription;

    public DeviceModuleInitializaingStateStatus(final StatusedInterface source_p,
                                                final StatusSeverity statusSeverity_p,
                                                final boolean externalInterventionRequired_p,
                                                final PointInTime timeOccurred_p,
                                                final PartDescription partDescription_p,
                                                final PartInitDescription initDescription_p)
    {
        // The base stores source, severity, intervention flag and time before the two descriptions
        // are checked and assigned.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // Both descriptions are mandatory, but the asserts fire only with assertions enabled, so
        // without them a null reaches the field.
        assert partDescription_p != null : "partDescription is not optional";
        this.partDescription = partDescription_p;
        assert initDescription_p != null : "initDescription is not optional";
        this.initDescription = initDescription_p;
    }
}
