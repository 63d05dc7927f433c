package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.ObjectIdentity;

/**
 * Event for the event of a consumable having been removed from the device module.
 */
public final class DeviceModuleConsumableRemovedEv extends DeviceModuleEvent
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = -8986538269655659180L;

    /**
     * Identifier of the removed consumable.
     */
    public final ObjectIdentity removedConsumableIdentity;

    /**
     * Constructor
     * @param removedConsumableIdentity_p Identifier of the removed consumable.
     * @param source_p Event source
     */
    public DeviceModuleConsumableRemovedEv(final Observable source_p,
                                           final ObjectIdentity removedConsumableIdentity_p)
    {
        // The event carries only the identity, not the consumable itself, because the consumable
        // is no longer installed.
        super(source_p);
        // Checked only with assertions enabled; otherwise a null identity passes through to
        // listeners.
        assert removedConsumableIdentity_p != null : "removedConsumableIdentity is not optional";
        this.removedConsumableIdentity = removedConsumableIdentity_p;
    }
}
