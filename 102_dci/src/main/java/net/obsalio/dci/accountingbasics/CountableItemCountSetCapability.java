package net.obsalio.dci.accountingbasics;

import net.obsalio.types.support.StructuredDataType;

/**
 * A CountableItemCountSetCapability data type describes a set of possible elements.
  */
public final class CountableItemCountSetCapability extends StructuredDataType {
    private static final long serialVersionUID = -6653881027025167628L;

    // Attributes
    /// <summary>
    /// Minimal number of elements.
    /// </summary>
    public final int countsMinLength;
    /// <summary>
    /// Maximal number of elements.
    /// </summary>
    public final int countsMaxLength;
    /// <summary>
    /// All elements must match this template.
    /// </summary>
    public final CountableItemTemplate countsCapabilities;

    /**
     * Neither length is checked here, so a minimum above the maximum or a negative value is stored
     * as given.
     */
    public CountableItemCountSetCapability(int countsMinLength_p, int countsMaxLength_p, CountableItemTemplate countsCapabilities_p ) {
        countsMinLength = countsMinLength_p;
        countsMaxLength = countsMaxLength_p;
        // The template is checked only after both lengths are assigned, and only when assertions
        // are enabled.
        assert countsCapabilities_p != null : "countsCapabilities is not optional";
        countsCapabilities = countsCapabilities_p;
    }
}
