package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Describes additional characteristics, beside the actual part, of a part of
 * click countable items.
 * 
 **/
public final class PartClickCharacteristics extends StructuredDataType {
    
    private static final long serialVersionUID = -2630285667264539483L;

    public final PartClickCharacteristicValues values;

    /**
     * The values map is required, checked only by an assertion; an empty map passes.
     */
    public PartClickCharacteristics(
        PartClickCharacteristicValues values_p) {
        
        assert values_p != null : "values is not optional";
        values = values_p;
    }
}
