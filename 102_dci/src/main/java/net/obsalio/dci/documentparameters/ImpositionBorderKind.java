/*
 * Abstract base for border kinds; the package-private constructor confines subclasses, such as
 * ImpositionBorderPredefined, to this package.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

public abstract class ImpositionBorderKind extends StructuredDataType {
    private static final long serialVersionUID = -3712338138773254183L;

    ImpositionBorderKind() {}
}
