/*
 * Requested offset types in a final XOASet built from the caller's collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class OffsetTypeSetReq extends StructuredDataType
{
	private static final long serialVersionUID = -7541229366764032353L;
	
	public final XOASet<OffsetType> values;
	
	public OffsetTypeSetReq(Collection<OffsetType> values_p)
	{
		assert(values_p != null) : "values is not optional";
		// The lower bound passed is 1, where OffsetTypeCapability passes 0; the upper bound is
		// Integer.MAX_VALUE.
		values = new XOASet<OffsetType>(values_p, 1, Integer.MAX_VALUE);
	}
}
