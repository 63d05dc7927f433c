/*
 * Holds a set of PartDescription entries with no lower limit on its size; PartDescriptionSetReq
 * has the same shape but passes 1 as the first bound.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Description of any number of parts.
 * 
 **/
public final class PartDescriptionSet extends StructuredDataType {
    
    private static final long serialVersionUID = 6968045036879751489L;

    /**
     * List of part descriptions.
     * 
     **/
    public final XOASet<PartDescription> descriptions;

    public PartDescriptionSet(
        Collection<PartDescription> descriptions_p) {
        
        assert descriptions_p != null : "descriptions is not optional";
        // The collection is handed to XOASet rather than stored directly.
        descriptions = new XOASet<>(descriptions_p, 0, Integer.MAX_VALUE);
    }
}
