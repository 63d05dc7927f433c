/*
 * Collects the capability entries for countable part items, such as PartCountClicksCapability,
 * into one set typed by their shared abstract base.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The definition of consumable items for which usage can be
 * tracked.
 * 
 **/
public final class PartCountableItemCapability extends StructuredDataType {
    
    private static final long serialVersionUID = -7936416781215399466L;

    public final XOATSet<PartCountableItemCapabilityBase> allowedValues;

    public PartCountableItemCapability(
        Collection<PartCountableItemCapabilityBase> allowedValues_p) {
        
        assert allowedValues_p != null : "allowedValues is not optional";
        // 0 and Integer.MAX_VALUE are passed as the set's bounds; the Req classes pass 1 as the
        // first.
        allowedValues = new XOATSet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
