package net.obsalio.dci.devices;

/**
 * A class of consumables that are characterized by life time rather
 * than by a measured quantity.
 * 
 **/
public interface PartLifetimeConsumable extends DeviceConsumable {
    
    /**
     * Identifies the part this lifetime consumable belongs to.
     */
    public PartDescription part();
}
