/*
 * Holds the PaperType values a device accepts in an XOASet built with the arguments 0 and
 * Integer.MAX_VALUE. The collection must be non-null when assertions are enabled.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class PaperTypeCapability extends StructuredDataType {

    public PaperTypeCapability(Collection<PaperType> allowedValues) {
        assert allowedValues != null : "allowedValues is not optional";
        this.allowedValues = new XOASet<PaperType>(allowedValues, 0,
                Integer.MAX_VALUE);
    }

    public final XOASet<PaperType> allowedValues;

    private static final long serialVersionUID = 8767561853058886400L;
}
