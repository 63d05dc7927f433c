package net.obsalio.dci.accountingbasics;

/**
 * A CountableItemCountExtended data type extends CountableItemCount by an extended count.
  */
public final class CountableItemCountExtended extends CountableItemCount {
    private static final long serialVersionUID = -367276073874510057L;

    // Attributes
    /// <summary>
    /// Extended count.
    /// </summary>
    public final long countExtended;

    /**
     * The extended count is a separate long carried next to the int count; the two are not checked
     * against each other.
     */
    public CountableItemCountExtended(CountableItem item_p, int count_p, long countExtended_p ) {
        super(item_p, count_p);
        countExtended = countExtended_p;
    }
}
