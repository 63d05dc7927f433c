package net.obsalio.dci.accountingbasics;

import net.obsalio.types.support.StructuredDataType;

/**
 * A CountableItemCount data type describes the count of a CountableItem instance.
  */
public class CountableItemCount extends StructuredDataType {
    private static final long serialVersionUID = 4161520057462798032L;

    /// <summary>
    /// Reference to a CountableItem instance.
    /// </summary>
    public final CountableItem item;
    /// <summary>
    /// Associated count.
    /// </summary>
    public final int count;

    /**
     * The count is stored as given, with no range check, so zero and negative values are accepted.
     */
    public CountableItemCount(CountableItem item_p, int count_p ) {
        // Only the item is checked, and only when assertions are enabled.
        assert item_p != null : "item is not optional";
        item = item_p;
        count = count_p;
    }
}
