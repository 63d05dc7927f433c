package net.obsalio.dci.accountingbasics;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * A CountableItemCountSet data type describes a set of CountableItemCount data instances.
  */
public final class CountableItemCountSet extends StructuredDataType {
    private static final long serialVersionUID = 3421073302540525421L;

    // Attributes
    /// <summary>
    /// Collection of CountableItemCount instances.
    /// </summary>
    public final XOASet<CountableItemCount> counts;

    /**
     * The null check is an assert and runs only when assertions are enabled.
     */
    public CountableItemCountSet(Collection<CountableItemCount> counts_p) {
        assert counts_p != null : "counts is not optional";
        // Bounds 0 and Integer.MAX_VALUE mean any size is accepted, including an empty set.
        counts = new XOASet<CountableItemCount>(counts_p, 0, Integer.MAX_VALUE);
    }
}
