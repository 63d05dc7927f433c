/*
 * Holds the set of coverage characteristic tags allowed as values. The constructor rejects null
 * through an assert, which runs only when assertions are enabled.
 */
package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

public final class CoverageCharacteristicCapability extends StructuredDataType {
    private static final long serialVersionUID = -9173758267555515840L;

    public final CoverageCharacteristicValuesTags allowedValues;

    public CoverageCharacteristicCapability(CoverageCharacteristicValuesTags allowedValues_p) {
        super();
        assert (allowedValues_p != null) : "allowedValues is not optional";
        this.allowedValues = allowedValues_p;
    }
}
