package net.obsalio.dci.accountingbasics;

import net.obsalio.types.support.StructuredDataType;

/**
 * A CountableItemTemplate data type describes possible elements of a CountableItemCountSet
  */
public final class CountableItemTemplate extends StructuredDataType {
    private static final long serialVersionUID = 878739232337141106L;

    // Attributes
    /// <summary>
    /// Specification of all possible elements. Only a subset of a CountableItemCapability is possible.
    /// </summary>
    public final CountableItemCapability template;

    /**
     * The capability is held by reference; the null check runs only when assertions are enabled.
     */
    public CountableItemTemplate(CountableItemCapability template_p) {
        assert template_p != null : "template is not optional";
        template = template_p;
    }
}
