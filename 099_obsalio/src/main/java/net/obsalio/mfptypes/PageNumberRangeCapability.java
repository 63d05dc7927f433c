/*
 * Groups the capability rules for the two parts of a page number range, a positive start and a
 * non-negative count, into one immutable value. Both parts are required.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class PageNumberRangeCapability extends StructuredDataType {

    public PageNumberRangeCapability(
            ItemPositiveNumberCapability startCapabilities,
            ItemNonNegativeNumberCapability countCapabilities) {
        // The asserts run only when Java assertions are enabled (-ea). Without them, a null is
        // stored unchanged.
        assert startCapabilities != null : "startCapabilities is not optional";
        this.startCapabilities = startCapabilities;

        assert countCapabilities != null : "countCapabilities is not optional";
        this.countCapabilities = countCapabilities;
    }

    public final ItemPositiveNumberCapability startCapabilities;
    public final ItemNonNegativeNumberCapability countCapabilities;

    private static final long serialVersionUID = -3844450597303745724L;
}
