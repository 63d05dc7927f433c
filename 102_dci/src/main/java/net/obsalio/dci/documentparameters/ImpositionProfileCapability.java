/*
 * Lists the allowed imposition profiles in an XOASet built once in the constructor from a caller's
 * collection, in the same way as the border kind capability.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImpositionProfileCapability extends StructuredDataType {
    private static final long serialVersionUID = -9197267179314689577L;
    public final XOASet<ImpositionProfile> allowedValues;
    public ImpositionProfileCapability(Collection<ImpositionProfile> allowedValues_p) {
        // Skipped entirely when assertions are disabled.
        assert allowedValues_p != null : "allowedValues is not optional";
        this.allowedValues = new XOASet<ImpositionProfile>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
