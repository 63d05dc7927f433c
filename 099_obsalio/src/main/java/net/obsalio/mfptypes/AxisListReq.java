package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * The list of axis in order of preference.
 */
public final class AxisListReq extends StructuredDataType {

	private static final long serialVersionUID = 4719746274681014374L;

	/**
	 * Mandatory. The axis value is ordered according to preference of values in an axis frame i.e. the first value will
	 * have highest preference and so on.
	 **/
	public final XOAList<Axis> axisValues;

	/**
	 * The list needs at least one entry, unlike the capability sets, which allow zero; order is
	 * meaningful, with the first entry preferred.
	 */
	public AxisListReq(final Collection<Axis> axisValues_p) {
		assert axisValues_p != null : "axisValues is not optional";
		this.axisValues = new XOAList<Axis>(axisValues_p, 1, Integer.MAX_VALUE);
	}

}
