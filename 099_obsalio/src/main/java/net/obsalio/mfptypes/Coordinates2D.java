/*
 * An immutable pair of UniversalCoordinateValue fields, x and y.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.UniversalCoordinateValue;
import net.obsalio.types.support.StructuredDataType;

/**
 * A 2D coordinate.
 */
public final class Coordinates2D extends StructuredDataType {

	private static final long serialVersionUID = -9017617054566854603L;

	/**
	 * Mandatory. X-coordinate.
	 **/
	public final UniversalCoordinateValue x;

	/**
	 * Mandatory. Y-coordinate.
	 **/
	public final UniversalCoordinateValue y;

	public Coordinates2D(final UniversalCoordinateValue x_p, final UniversalCoordinateValue y_p) {
		// Both asserts test for null only when assertions are enabled; otherwise a null coordinate
		// is stored as given.
		assert x_p != null : "x is not optional";
		x = x_p;
		assert y_p != null : "y is not optional";
		y = y_p;
	}

}
