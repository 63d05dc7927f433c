/*
 * Lists the allowed OffsetType constants in a final XOASet built from the caller's collection. The
 * lower bound passed is 0.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class OffsetTypeCapability extends StructuredDataType
{
	private static final long serialVersionUID = 2816238180223225440L;
	
	public final XOASet<OffsetType> allowedValues;
	
	public OffsetTypeCapability(Collection<OffsetType> allowedValues_p)
	{
		// This null check is active only when assertions are enabled.
		assert(allowedValues_p != null) : "allowedValues is not optional";
		allowedValues = new XOASet<OffsetType>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
