/*
 * Set of FaxHandlerType values built from a required input collection.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxHandlerTypeSetReq extends StructuredDataType {
    
    private static final long serialVersionUID = -8435904619851092169L;
    
    public final XOASet<FaxHandlerType> types;
    
    public FaxHandlerTypeSetReq(Collection<FaxHandlerType> types_p) {
        assert types_p != null : "types is not optional";
        // The first int argument is 1 here, against 0 in FaxHandlerTypeSet, which also uses XOABag
        // rather than XOASet.
        this.types = new XOASet<>(types_p, 1, Integer.MAX_VALUE);
    }
    
}
