/*
 * Requested output stackers in a final XOASet typed on the abstract OutputStacker, so one request
 * can hold both keyword-based and number-based stackers.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class OutputStackerSetReq extends StructuredDataType
{
	private static final long serialVersionUID = -6831184977698785450L;
	
	public final XOASet<OutputStacker> values;
	
	public OutputStackerSetReq(Collection<OutputStacker> values_p)
	{
		assert(values_p != null) : "values is not optional";
		// The lower bound passed is 1, against 0 in the capability sets.
		values = new XOASet<OutputStacker>(values_p, 1, Integer.MAX_VALUE);
	}
}
