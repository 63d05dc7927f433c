/*
 * Describes which PageNumberRangeCriterion values a device accepts. It holds one capability for
 * each criterion field: a positive start, a non-negative count and the lastRelative flag. Because
 * it extends PageSelectionCriterionCapabilityBase, it can be an element of the allowedValues set
 * in PageSelectionCriterionCapability.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.BooleanCapability;

public final class PageNumberRangeCriterionCapability extends
        PageSelectionCriterionCapabilityBase {

    public PageNumberRangeCriterionCapability(
            ItemPositiveNumberCapability startCapabilities,
            ItemNonNegativeNumberCapability countCapabilities,
            BooleanCapability lastRelativeCapabilities) {
        assert startCapabilities != null : "startCapabilities is not optional";
        this.startCapabilities = startCapabilities;

        assert countCapabilities != null : "countCapabilities is not optional";
        this.countCapabilities = countCapabilities;

        // All three capabilities are required, but the asserts check this only when Java
        // assertions are enabled.
        assert lastRelativeCapabilities != null : "lastRelativeCapabilities is not optional";
        this.lastRelativeCapabilities = lastRelativeCapabilities;
    }

    public final ItemPositiveNumberCapability startCapabilities;
    public final ItemNonNegativeNumberCapability countCapabilities;
    public final BooleanCapability lastRelativeCapabilities;

    private static final long serialVersionUID = 209873425072324323L;
}
