/*
 * Abstract base for criterion capabilities. Its package-private constructor means that only
 * classes in this package, such as PageNumberRangeCriterionCapability, can extend it.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class PageSelectionCriterionCapabilityBase extends
        StructuredDataType {
    
    // no public ctor
    PageSelectionCriterionCapabilityBase() {}

    private static final long serialVersionUID = -3815845320708189735L;
}
