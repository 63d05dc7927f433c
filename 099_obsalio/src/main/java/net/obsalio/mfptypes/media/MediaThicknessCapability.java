/*
 * Holds a set of allowed short values and a flag marking whether they are meant as a range. The
 * constructor asserts the collection is non-null and builds the set from it with bounds 0 and
 * Integer.MAX_VALUE.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaThicknessCapability extends StructuredDataType {

    private static final long serialVersionUID = -735273648612420418L;

    public final XOASet<Short> allowedValues;

    public final boolean isRange;

    public MediaThicknessCapability(Collection<Short> allowedValues_p, boolean isRange_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<Short>(allowedValues_p, 0, Integer.MAX_VALUE);
    
        isRange = isRange_p;
    }



}
