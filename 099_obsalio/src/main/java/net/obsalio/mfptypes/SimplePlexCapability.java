/*
 * Lists the SimplePlex values allowed (SP_SIMPLEX, SP_DUPLEX or both) in an XOASet built once in
 * the constructor.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for SimplePlex
 */
public final class SimplePlexCapability extends StructuredDataType {
    private static final long serialVersionUID = 5421768904307087561L;

    public final XOASet<SimplePlex> allowedValues;

    public SimplePlexCapability(Collection<SimplePlex> allowedValues_p) {
        assert allowedValues_p != null: "allowedValues is not optional";
        // The 0 given here, against 1 in ScheduleTime, is the argument that differs among these
        // set wrappers.
        this.allowedValues =
            new XOASet<SimplePlex>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

}
