/*
 * Wraps requested int items in a final XOAOrderedSet built from the caller's collection, unlike
 * the XOAList of ItemPositiveNumberListReq.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class ItemPositiveNumberOrdSetReq extends StructuredDataType
{
	private static final long serialVersionUID = -5913828525434080351L;
	
	public final XOAOrderedSet<Integer> items;
	
	public ItemPositiveNumberOrdSetReq(Collection<Integer> items_p)
	{
		assert(items_p != null) : "items is not optional";
		// The lower bound passed is 1 and the upper bound is Integer.MAX_VALUE.
		items = new XOAOrderedSet<Integer>(items_p, 1, Integer.MAX_VALUE);
	}
}
