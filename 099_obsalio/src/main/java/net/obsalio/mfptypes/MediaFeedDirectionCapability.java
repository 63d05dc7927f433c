/*
 * Lists the allowed MediaFeedDirection constants in a final XOASet built from the caller's
 * collection. The lower bound passed is 0 and the upper bound is Integer.MAX_VALUE.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaFeedDirectionCapability extends StructuredDataType
{
	private static final long serialVersionUID = 7972236120903439079L;
	
	public final XOASet<MediaFeedDirection> allowedValues;
	
	public MediaFeedDirectionCapability(Collection<MediaFeedDirection> allowedValues_p)
	{
		// With assertions disabled, a null is not caught here.
		assert(allowedValues_p != null) : "allowedValues is not optional";
		allowedValues = new XOASet<MediaFeedDirection>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
