package net.obsalio.dci.devices;

import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;

/**
 * The definition of consumable items for which usage can be tracked.
 * 
 **/
public abstract class PartCountableItemCapabilityBase extends CountableItemCapabilityBase {
    
    /**
     * Abstract, so only subclasses such as PartCountClicksCapability are instances.
     */
    private static final long serialVersionUID = 7177674906209490382L;
}
