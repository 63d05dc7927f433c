/*
 * Int counterpart of ItemPositiveLargeNumberCapability: allowed values in a final XOASet built
 * from the caller's collection, plus the isRange flag.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ItemPositiveNumberCapability extends StructuredDataType
{
	private static final long serialVersionUID = -8124676557358309584L;
	
	public final XOASet<Integer> allowedValues;
	public final boolean isRange;
	
	public ItemPositiveNumberCapability(Collection<Integer> allowedValues_p,boolean isRange_p)
	{
		assert(allowedValues_p != null) : "allowedValues is not optional";
		// The Req capability classes in this package use this type to describe their items.
		allowedValues = new XOASet<Integer>(allowedValues_p, 0, Integer.MAX_VALUE);
		isRange = isRange_p;
	}
}
