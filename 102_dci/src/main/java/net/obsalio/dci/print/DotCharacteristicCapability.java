/*
 * Holds the DotCharacteristicValuesTags allowed as values. Unlike its coverage counterpart it does
 * not call super() explicitly, but Java inserts that call anyway.
 */
package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

public final class DotCharacteristicCapability extends StructuredDataType {
    private static final long serialVersionUID = 3205064409762642415L;

    public final DotCharacteristicValuesTags allowedValues;

    public DotCharacteristicCapability(DotCharacteristicValuesTags allowedValues_p) {
        assert (allowedValues_p != null) : "allowedValues is not optional";
        this.allowedValues = allowedValues_p;
    }
}
