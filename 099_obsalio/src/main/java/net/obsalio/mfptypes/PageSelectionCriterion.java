/*
 * Abstract base for page selection criteria. PageNumberRangeCriterion in this package is one
 * concrete kind.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class PageSelectionCriterion extends StructuredDataType {

    // no public ctor
    PageSelectionCriterion() {}

    private static final long serialVersionUID = 1353015728830094890L;
}
