/*
 * Requested orientations held in a final XOAList rather than a set, built from the caller's
 * collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class OrientationListReq extends StructuredDataType
{
	private static final long serialVersionUID = -1094547031544586283L;
	
	public final XOAList<Orientation> orientations;
	
	public OrientationListReq(Collection<Orientation> orientations_p)
	{
		assert(orientations_p != null) : "orientations is not optional";
		// The lower bound passed is 1 and the upper bound is Integer.MAX_VALUE.
		orientations = new XOAList<Orientation>(orientations_p, 1, Integer.MAX_VALUE);
	}
}
