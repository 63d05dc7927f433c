/*
 * States which StoreDestinationMethod values are allowed, for example only SDM_NEW and
 * SDM_OVERWRITE, held in an XOASet built from the given collection.
 */
package net.obsalio.documentcreation.storing;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class StoreDestinationMethodCapability
                                                       extends
                                                           StructuredDataType {

    /** 
     * [MANDATORY] The allowed values.
     * This may not be <code>null</code> as a mandatory parameter.
     */
    public final XOASet<StoreDestinationMethod> allowedValues;
    
    public StoreDestinationMethodCapability(
                                            Collection<StoreDestinationMethod> allowedValues_p) {
        super();
        // Null is caught only when assertions are enabled; otherwise the collection goes straight
        // to the XOASet constructor.
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<StoreDestinationMethod>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = 2862620623357814028L;
}
