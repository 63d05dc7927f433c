/*
 * Collects OutputStackerCapabilityBase variants, such as OutputStackerByKeywordCapability and
 * OutputStackerByNumberCapability, in a final XOATSet, where the other capabilities in this
 * package use XOASet.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class OutputStackerCapability extends StructuredDataType
{
	private static final long serialVersionUID = -510968832915760169L;
	
	public final XOATSet<OutputStackerCapabilityBase> allowedValues;
	
	public OutputStackerCapability(Collection<OutputStackerCapabilityBase> allowedValues_p)
	{
		assert(allowedValues_p != null) : "allowedValues is not optional";
		// The lower bound passed is 0 and the upper bound is Integer.MAX_VALUE.
		allowedValues = new XOATSet<OutputStackerCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
