/*
 * Request carrying Integer items in an XOAList built with 1 and Integer.MAX_VALUE. It differs from
 * ItemNonNegativeNumberSet in both the collection type and the first argument.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ItemNonNegativeNumberListReq extends StructuredDataType {
    private static final long serialVersionUID = 2744272748384618513L;

    public final XOAList<Integer> items;

    public ItemNonNegativeNumberListReq(
            Collection<Integer> items_p) {
        assert items_p != null : "items is not optional";
        items = new XOAList<Integer>(items_p, 1, Integer.MAX_VALUE);
    }
}
