package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Describes what kind of interlock is present on the product and what
 * components of the device are affected by it.
 * 
 **/
public final class InterlockDescription extends StructuredDataType {
    
    private static final long serialVersionUID = 6347861051855513215L;

    public final InterlockTypeKeyword interlockType;
    
    public final XOASet<ProductPlatformInterlockKeyword> interlock;

    /**
     * Both arguments are required, but they are checked only by assertions, so a null passes
     * through when assertions are disabled.
     */
    public InterlockDescription(
        InterlockTypeKeyword interlockType_p,
        Collection<ProductPlatformInterlockKeyword> interlock_p) {
        
        assert interlockType_p != null : "interlockType is not optional";
        interlockType = interlockType_p;
        assert interlock_p != null : "interlock is not optional";
        // The set is built from the given collection with a lower bound of 0 and no practical
        // upper bound, so an empty interlock collection is accepted.
        interlock = new XOASet<>(interlock_p, 0, Integer.MAX_VALUE);
    }
}
