/*
 * Capability listing the allowed InputTrayByKeyword selections in an XOASet. The set is built from
 * the caller's collection with 0 and Integer.MAX_VALUE, and a null collection is caught only by
 * assert.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

public final class InputTrayByKeywordCapability extends InputTrayCapabilityBase {
    private static final long serialVersionUID = 2631578998367862275L;

    public final XOASet<InputTrayByKeyword> allowedValues;

    public InputTrayByKeywordCapability(
            Collection<InputTrayByKeyword> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<InputTrayByKeyword>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
