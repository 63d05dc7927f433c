/*
 * Pairs a UniversalCoordinateValueCapability for x with one for y, matching Coordinates2D field by
 * field.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.UniversalCoordinateValueCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capabilities for a 2D coordinate.
 */
public final class Coordinates2DCapability extends StructuredDataType {

	private static final long serialVersionUID = 3598457733364776832L;

	/** Mandatory. Capabilities of the x-coordinate. **/
	public final UniversalCoordinateValueCapability xCapabilities;

	/**
	 * Mandatory. Capabilities of the y-coordinate.
	 **/
	public final UniversalCoordinateValueCapability yCapabilities;

	public Coordinates2DCapability(final UniversalCoordinateValueCapability xCapabilities_p,
				final UniversalCoordinateValueCapability yCapabilities_p) {
		// Nulls are rejected only under -ea; without assertions either field can end up null even
		// though it is documented as mandatory.
		assert xCapabilities_p != null : "xCapabilities is not optional";
		xCapabilities = xCapabilities_p;
		assert yCapabilities_p != null : "yCapabilities is not optional";
		yCapabilities = yCapabilities_p;
	}

}
