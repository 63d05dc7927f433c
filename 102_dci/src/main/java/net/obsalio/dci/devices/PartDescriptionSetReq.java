/*
 * Same shape as PartDescriptionSet, except the first XOASet bound is 1 instead of 0, matching the
 * class rule of at least one part description.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Description of at least one part.
 * 
 **/
public final class PartDescriptionSetReq extends StructuredDataType {
    
    private static final long serialVersionUID = -4313509475652086233L;

    /**
     * List of part descriptions.
     * 
     **/
    public final XOASet<PartDescription> descriptions;

    public PartDescriptionSetReq(
        Collection<PartDescription> descriptions_p) {
        
        // The assert guards only against null; an empty collection passes it and is left to the
        // XOASet bound.
        assert descriptions_p != null : "descriptions is not optional";
        descriptions = new XOASet<>(descriptions_p, 1, Integer.MAX_VALUE);
    }
}
