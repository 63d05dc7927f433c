/*
 * Holds Integer items in an XOASet built with 0 and Integer.MAX_VALUE. This differs from
 * ItemNonNegativeNumberListReq, which passes 1 and uses an XOAList.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ItemNonNegativeNumberSet extends StructuredDataType {
    private static final long serialVersionUID = 3638112400007305929L;

    public final XOASet<Integer> items;

    public ItemNonNegativeNumberSet(
            Collection<Integer> items_p) {
        assert items_p != null : "items is not optional";
        items = new XOASet<Integer>(items_p, 0, Integer.MAX_VALUE);
    }
}
