/*
 * Requested media speeds in a final XOASet typed on the abstract MediaSpeed, so one request can
 * hold both the inches-based and the sheets-based subclasses.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaSpeedSetReq extends StructuredDataType
{
	private static final long serialVersionUID = -3130147546584157196L;
	
	public final XOASet<MediaSpeed> speeds;
	
	public MediaSpeedSetReq(Collection<MediaSpeed> speeds_p)
	{
		assert(speeds_p != null) : "speeds is not optional";
		// The lower bound passed here is 1, against 0 in the capability sets.
		speeds = new XOASet<MediaSpeed>(speeds_p, 1, Integer.MAX_VALUE);
	}
}
