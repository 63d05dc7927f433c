/*
 * The number-based OutputStackerCapabilityBase variant: allowed OutputStackerByNumber values in a
 * final XOASet built from the caller's collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

public final class OutputStackerByNumberCapability extends OutputStackerCapabilityBase
{
	private static final long serialVersionUID = 6446266352255910182L;
	
	public final XOASet<OutputStackerByNumber> allowedValues;
	
	public OutputStackerByNumberCapability(Collection<OutputStackerByNumber> allowedValues_p)
	{
		assert(allowedValues_p != null) : "allowedValues is not optional";
		// The lower bound passed is 0.
		allowedValues = new XOASet<OutputStackerByNumber>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
