/*
 * The keyword-based OutputStackerCapabilityBase variant: allowed OutputStackerByKeyword values in
 * a final XOASet built from the caller's collection. OutputStackerCapability collects variants
 * like this one.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

public final class OutputStackerByKeywordCapability extends OutputStackerCapabilityBase
{
	private static final long serialVersionUID = -5855065557681506183L;
	
	public final XOASet<OutputStackerByKeyword> allowedValues;
	
	public OutputStackerByKeywordCapability(Collection<OutputStackerByKeyword> allowedValues_p)
	{
		assert(allowedValues_p != null) : "allowedValues is not optional";
		allowedValues = new XOASet<OutputStackerByKeyword>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
