/*
 * Holds the Axis values that are supported, in an XOASet built from the caller's collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The capabilities for axis.
 */
public final class AxisCapability extends StructuredDataType {

	private static final long serialVersionUID = -2095911432370496462L;

	/**
	 * Mandatory. The supported Axis.
	 **/
	public final XOASet<Axis> allowedValues;

	public AxisCapability(final Collection<Axis> allowedValues_p) {
		// Null is rejected only when assertions are on (-ea); without them, null is passed on to
		// XOASet.
		assert allowedValues_p != null : "allowedValues is not optional";
		allowedValues = new XOASet<Axis>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
