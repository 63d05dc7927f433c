/*
 * Lists the PartDescription values allowed for a click characteristic tag; it is the capability
 * class paired with PART_CLICK_PART_CHAR.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The values that are allowed for part description properties.
 * 
 **/
public final class PartDescriptionCapability extends StructuredDataType {
    
    private static final long serialVersionUID = 5975037965835160708L;

    public final XOASet<PartDescription> allowedValues;

    public PartDescriptionCapability(
        Collection<PartDescription> allowedValues_p) {
        
        assert allowedValues_p != null : "allowedValues is not optional";
        // Bounds 0 and Integer.MAX_VALUE, the same as PartDescriptionSet, whereas
        // PartDescriptionSetReq passes 1.
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
