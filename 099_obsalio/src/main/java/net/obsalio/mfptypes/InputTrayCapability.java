/*
 * Capability aggregating InputTrayCapabilityBase entries, so by-keyword and by-number capabilities
 * can sit together. It uses an XOATSet rather than an XOASet, built with 0 and Integer.MAX_VALUE
 * from the caller's collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class InputTrayCapability extends StructuredDataType {
    private static final long serialVersionUID = 4096833267254458781L;

    public final XOATSet<InputTrayCapabilityBase> allowedValues;

    public InputTrayCapability(
            Collection<InputTrayCapabilityBase> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOATSet<InputTrayCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
