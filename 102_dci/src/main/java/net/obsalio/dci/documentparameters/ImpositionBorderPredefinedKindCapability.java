/*
 * Lists the allowed predefined imposition border kinds as an XOASet, built once in the constructor
 * from a caller's collection and exposed through one public final field.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImpositionBorderPredefinedKindCapability extends StructuredDataType {
    private static final long serialVersionUID = -2666782679684027467L;
    public final XOASet<ImpositionBorderPredefinedKind> allowedValues;
    public ImpositionBorderPredefinedKindCapability(Collection<ImpositionBorderPredefinedKind> allowedValues_p) {
        // The null check applies only when assertions are enabled.
        assert allowedValues_p != null : "allowedValues is not optional";
        // Passes 0 as the first int argument, where the annotation description sets pass 1.
        this.allowedValues = new XOASet<ImpositionBorderPredefinedKind>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
