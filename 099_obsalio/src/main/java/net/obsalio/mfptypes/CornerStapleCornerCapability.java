/*
 * The set of allowed staple corners, an XOASet built from the given collection with 0 and
 * Integer.MAX_VALUE as its other arguments.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The capability for stapling corner.
 */
public final class CornerStapleCornerCapability extends StructuredDataType {

	private static final long serialVersionUID = -3175516948894315349L;

	/**
	 * Mandatory. The allowed staple corner values.
	 **/
	public final XOASet<CornerStapleCorner> allowedValues;

	public CornerStapleCornerCapability(final Collection<CornerStapleCorner> allowedValues_p) {
		// The null check is an assert, so it applies only when assertions are enabled.
		assert allowedValues_p != null : "allowedValues is not optional";
		allowedValues = new XOASet<CornerStapleCorner>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
