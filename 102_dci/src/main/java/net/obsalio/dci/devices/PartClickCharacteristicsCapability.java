package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * The capability of the available values for the characteristics of a
 * part of click countable items.
 * 
 **/
public final class PartClickCharacteristicsCapability extends StructuredDataType {
    
    private static final long serialVersionUID = -5373571802807954830L;

    /**
     * What values are allowed in the associated attribute.
     * 
     **/
    public final PartClickCharacteristicValuesTags allowedValues;

    /**
     * Required; the tag set lists which characteristics may be set and carries no values for them.
     */
    public PartClickCharacteristicsCapability(
        PartClickCharacteristicValuesTags allowedValues_p) {
        
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = allowedValues_p;
    }
}
