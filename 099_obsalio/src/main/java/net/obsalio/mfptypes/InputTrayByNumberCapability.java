/*
 * Capability listing the allowed InputTrayByNumber selections in an XOASet. The set is built from
 * the caller's collection with 0 and Integer.MAX_VALUE, and a null collection is caught only by
 * assert.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

public final class InputTrayByNumberCapability extends InputTrayCapabilityBase {
    private static final long serialVersionUID = 5379697849356469404L;

    public final XOASet<InputTrayByNumber> allowedValues;

    public InputTrayByNumberCapability(
            Collection<InputTrayByNumber> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<InputTrayByNumber>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
