/*
 * Lists the allowed Orientation constants in a final XOASet built from the caller's collection.
 * The lower bound passed is 0.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class OrientationCapability extends StructuredDataType
{
	private static final long serialVersionUID = -2621103853661248986L;
	
	public final XOASet<Orientation> allowedValues;
	
	public OrientationCapability(Collection<Orientation> allowedValues_p)
	{
		// This check runs only when assertions are enabled.
		assert(allowedValues_p != null) : "allowedValues is not optional";
		allowedValues = new XOASet<Orientation>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
