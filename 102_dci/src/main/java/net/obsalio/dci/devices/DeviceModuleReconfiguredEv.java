package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;

/**
 * Event for the event of the device module having been reconfigured.
 */
public final class DeviceModuleReconfiguredEv extends DeviceModuleEvent
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = -4211932550491875472L;

    /**
     * Constructor
     * @param source_p Event source
     */
    public DeviceModuleReconfiguredEv(final Observable source_p)
    {
        // This event carries no payload, so listeners must query the module again to see the new
        // configuration.
        super(source_p);
    }
}
