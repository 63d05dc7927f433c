package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * All interlocks of the device (or a component of the device).
 * 
 **/
public final class InterlockDescriptionSet extends StructuredDataType {
    
    private static final long serialVersionUID = -2179277301705388622L;

    /**
     * List of interlocks (descriptions of interlocks) of the device.
     * 
     **/
    public final XOASet<InterlockDescription> descriptions;

    /**
     * An empty collection is valid here, and the only bounds are the 0 minimum and
     * Integer.MAX_VALUE maximum given to the set.
     */
    public InterlockDescriptionSet(
        Collection<InterlockDescription> descriptions_p) {
        
        assert descriptions_p != null : "descriptions is not optional";
        descriptions = new XOASet<>(descriptions_p, 0, Integer.MAX_VALUE);
    }
}
