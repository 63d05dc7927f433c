package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * All interlocks of the device (or a component of the device). This variant
 * requires at least one interlock.
 * 
 **/
public final class InterlockDescriptionSetReq extends StructuredDataType {
    
    private static final long serialVersionUID = -8083129122747764034L;

    /**
     * List of interlocks (descriptions of interlocks) of the device.
     * 
     **/
    public final XOASet<InterlockDescription> descriptions;

    public InterlockDescriptionSetReq(
        Collection<InterlockDescription> descriptions_p) {
        
        assert descriptions_p != null : "descriptions is not optional";
        // A minimum of 1 is what separates this type from InterlockDescriptionSet; an empty
        // collection breaks the bound this set is given.
        descriptions = new XOASet<>(descriptions_p, 1, Integer.MAX_VALUE);
    }
}
