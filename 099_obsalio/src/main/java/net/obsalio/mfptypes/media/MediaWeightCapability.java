/*
 * Holds a set of allowed integer values and a flag marking whether they are meant as a range. The
 * constructor asserts the collection is non-null and builds the set with bounds 0 and
 * Integer.MAX_VALUE.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaWeightCapability extends StructuredDataType {

    private static final long serialVersionUID = 1204327072568751912L;

    public final XOASet<Integer> allowedValues;

    public final boolean isRange;

    public MediaWeightCapability(Collection<Integer> allowedValues_p, boolean isRange_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<Integer>(allowedValues_p, 0, Integer.MAX_VALUE);
        isRange = isRange_p;
    }
}
