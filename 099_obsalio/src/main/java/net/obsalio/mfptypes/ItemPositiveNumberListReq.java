/*
 * Wraps a requested sequence of int items in a final XOAList built from the caller's collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ItemPositiveNumberListReq extends StructuredDataType
{
	private static final long serialVersionUID = -8686237886746739679L;
	
	public final XOAList<Integer> items;
	
	public ItemPositiveNumberListReq(Collection<Integer> items_p)
	{
		assert(items_p != null) : "items is not optional";
		// The lower bound passed here is 1, where the capability sets in this package pass 0; the
		// upper bound is Integer.MAX_VALUE.
		items = new XOAList<Integer>(items_p, 1, Integer.MAX_VALUE);
	}
}
