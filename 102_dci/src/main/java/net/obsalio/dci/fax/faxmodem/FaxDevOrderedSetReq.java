/*
 * Ordered collection of FaxModemDev values wrapped as a structured data type; the collection
 * passed in is required.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxDevOrderedSetReq extends StructuredDataType {
    
    private static final long serialVersionUID = -4643051504680263649L;
    
    public final XOAOrderedSet<FaxModemDev> values;
    
    public FaxDevOrderedSetReq(Collection<FaxModemDev> values_p) {
        assert values_p != null : "values is not optional";
        // Passes 0 as the first int argument, unlike FaxFailureReasonListReq and
        // FaxHandlerTypeSetReq, which pass 1.
        this.values = new XOAOrderedSet<>(values_p, 0, Integer.MAX_VALUE);
    }
    
}
