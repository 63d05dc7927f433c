/*
 * Holds int items in a final XOASet built from the caller's collection. Unlike the Req types, the
 * lower bound passed is 0.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ItemPositiveNumberSet extends StructuredDataType
{
	private static final long serialVersionUID = -8687208400177093577L;
	
	public final XOASet<Integer> items;
	
	public ItemPositiveNumberSet(Collection<Integer> items_p)
	{
		assert(items_p != null) : "items is not optional";
		// The check above is active only when assertions are enabled.
		items = new XOASet<Integer>(items_p, 0, Integer.MAX_VALUE);
	}
}
