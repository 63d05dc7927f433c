/*
 * Lists the kinds of page selection criteria a device allows. Each element is a capability derived
 * from PageSelectionCriterionCapabilityBase, such as PageNumberRangeCriterionCapability.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class PageSelectionCriterionCapability extends StructuredDataType {

    public PageSelectionCriterionCapability(
            Collection<PageSelectionCriterionCapabilityBase> allowedValues) {
        assert allowedValues != null : "allowedValues is not optional";
        // This set is built with XOATSet rather than the XOASet used by the other capability sets
        // here. It receives the same arguments, 0 and Integer.MAX_VALUE.
        this.allowedValues = new XOATSet<PageSelectionCriterionCapabilityBase>(
                allowedValues, 0, Integer.MAX_VALUE);
    }

    public final XOATSet<PageSelectionCriterionCapabilityBase> allowedValues;

    private static final long serialVersionUID = -6386860411831788488L;
}
