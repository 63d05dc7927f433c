/*
 * Wraps one CoverageCharacteristicValues map. The constructor rejects null through an assert,
 * which runs only when assertions are enabled.
 */
package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

/**
 * CoverageCharacteristics holds coverage characteristic values.
 */
public final class CoverageCharacteristics extends StructuredDataType {
    private static final long serialVersionUID = -486614832462710800L;

    public final CoverageCharacteristicValues values;

    public CoverageCharacteristics(CoverageCharacteristicValues values_p) {
        super();
        assert (values_p != null) : "values is not optional";
        this.values = values_p;
    }
}
