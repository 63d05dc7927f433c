/*
 * Immutable capability for one scale-factor axis. allowedValues holds Short values in an XOASet
 * built with 0 and Integer.MAX_VALUE, and isRange is stored beside it. Nothing in this class reads
 * or interprets the flag.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImageScaleFactorValueCapability extends StructuredDataType {
    private static final long serialVersionUID = -717896445519911882L;

    public final XOASet<Short> allowedValues;
    public final boolean isRange;

    public ImageScaleFactorValueCapability(
            Collection<Short> allowedValues_p,
            boolean isRange_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<Short>(allowedValues_p, 0, Integer.MAX_VALUE);
        isRange = isRange_p;
    }
}
