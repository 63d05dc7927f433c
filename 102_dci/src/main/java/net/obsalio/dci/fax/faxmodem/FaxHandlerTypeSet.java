/*
 * Collection of FaxHandlerType values kept in an XOABag, built from a required input collection.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

public final class FaxHandlerTypeSet extends StructuredDataType {
    
    private static final long serialVersionUID = -2362668886232126489L;
    
    public final XOABag<FaxHandlerType> types;
    
    public FaxHandlerTypeSet(Collection<FaxHandlerType> types_p) {
        assert types_p != null : "types is not optional";
        // Uses XOABag with 0 as the first int argument, whereas FaxHandlerTypeSetReq uses XOASet
        // with 1.
        this.types = new XOABag<>(types_p, 0, Integer.MAX_VALUE);
    }
    
}
