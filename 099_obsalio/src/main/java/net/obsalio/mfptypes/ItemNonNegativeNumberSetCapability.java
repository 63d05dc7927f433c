/*
 * Capability for ItemNonNegativeNumberSet. itemsMinLength and itemsMaxLength are stored as passed,
 * with no check that min is at most max. itemsCapabilities, asserted non-null, describes each
 * item.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ItemNonNegativeNumberSetCapability extends StructuredDataType {
    private static final long serialVersionUID = 806370736881656511L;

    public final int itemsMinLength;
    public final int itemsMaxLength;
    public final ItemNonNegativeNumberCapability itemsCapabilities;

    public ItemNonNegativeNumberSetCapability(
            int itemsMinLength_p,
            int itemsMaxLength_p,
            ItemNonNegativeNumberCapability itemsCapabilities_p) {
        itemsMinLength = itemsMinLength_p;
        itemsMaxLength = itemsMaxLength_p;
        assert itemsCapabilities_p != null : "itemsCapabilities is not optional";
        itemsCapabilities = itemsCapabilities_p;
    }
}
