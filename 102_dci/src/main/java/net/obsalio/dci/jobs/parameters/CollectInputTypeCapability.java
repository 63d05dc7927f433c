/*
 * Lists the permitted collect input types, stored in an XOASet built from the given collection.
 */
package net.obsalio.dci.jobs.parameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The collect input types that are allowed.
 */
public final class CollectInputTypeCapability extends StructuredDataType {

    private static final long serialVersionUID = 1L;

    public final XOASet<CollectInputType> allowedValues;

    public CollectInputTypeCapability(Collection<CollectInputType> allowedValues_p) {
        // Checked only when the JVM runs with assertions enabled.
        assert (allowedValues_p != null) : "allowedValues is not optional";
        // Passes 0 and Integer.MAX_VALUE with the values, where the required print device set
        // passes 1.
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
