package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;

/**
 * Event for the event of a consumable having been added to the device module. The event contains the structure of the newly installed consumable.
 */
public final class DeviceModuleConsumableAddedEv extends DeviceModuleEvent
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 5158010897794944966L;

    /**
     * Structure of the newly added consumable.
     */
    public final DeviceConsumable newConsumable;

    /**
     * Constructor
     * @param newConsumable_p Structure of the newly added consumable.
     * @param source_p Event source
     */
    public DeviceModuleConsumableAddedEv(final Observable source_p,
                                         final DeviceConsumable newConsumable_p)
    {
        // The superclass is built before the null check, so a missing consumable fails the
        // assertion only after the event source is recorded.
        super(source_p);
        // Assertions are off unless the JVM runs with -ea, so in production a null consumable is
        // stored without complaint.
        assert newConsumable_p != null : "newConsumable is not optional";
        this.newConsumable = newConsumable_p;
    }
}
