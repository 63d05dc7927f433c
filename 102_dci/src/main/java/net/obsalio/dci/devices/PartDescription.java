/*
 * Describes a part by one required type keyword plus a set of platform-specific part keywords;
 * PART_CLICK_PART_CHAR uses it as the value class for click characteristics.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Description of a part.
 * 
 **/
public final class PartDescription extends StructuredDataType {
    
    private static final long serialVersionUID = 4511722961081317058L;

    public final PartTypeKeyword partType;
    
    public final XOASet<ProductPlatformPartKeyword> part;

    public PartDescription(
        PartTypeKeyword partType_p,
        Collection<ProductPlatformPartKeyword> part_p) {
        
        // The asserts run only when the JVM enables assertions; without them a null partType is
        // stored as given.
        assert partType_p != null : "partType is not optional";
        partType = partType_p;
        assert part_p != null : "part is not optional";
        part = new XOASet<>(part_p, 0, Integer.MAX_VALUE);
    }
}
