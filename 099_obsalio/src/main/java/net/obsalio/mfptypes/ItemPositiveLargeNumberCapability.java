/*
 * Describes a long-valued capability as two final fields: the allowed values, held in a new XOASet
 * built from the caller's collection, and an isRange flag stored as given.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ItemPositiveLargeNumberCapability extends StructuredDataType
{
	private static final long serialVersionUID = -8414089643089337693L;
	
	public final XOASet<Long> allowedValues;
	public final boolean isRange;
	
	public ItemPositiveLargeNumberCapability(Collection<Long> allowedValues_p,boolean isRange_p)
	{
		// This null check runs only when assertions are enabled; without them a null collection
		// goes straight to the XOASet constructor.
		assert(allowedValues_p != null) : "allowedValues is not optional";
		allowedValues = new XOASet<Long>(allowedValues_p, 0, Integer.MAX_VALUE);
		isRange = isRange_p;
	}
}
