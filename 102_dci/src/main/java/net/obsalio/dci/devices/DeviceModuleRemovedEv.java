package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.ObjectIdentity;

/**
 * Event for the event of a module having been removed from the system.
 */
public final class DeviceModuleRemovedEv extends DeviceEvent
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 7539818380395253613L;

    /**
     * Identifier of the removed object.
     */
    public final ObjectIdentity removedModuleIdentity;

    /**
     * Constructor
     * @param removedModuleIdentity_p Identifier of the removed object.
     * @param source_p Event source
     */
    public DeviceModuleRemovedEv(final Observable source_p,
                                 final ObjectIdentity removedModuleIdentity_p)
    {
        // This extends DeviceEvent rather than DeviceModuleEvent, so the source is the device and
        // the module is named only by its identity.
        super(source_p);
        // Active only with assertions enabled.
        assert removedModuleIdentity_p != null : "removedModuleIdentity is not optional";
        this.removedModuleIdentity = removedModuleIdentity_p;
    }
}
