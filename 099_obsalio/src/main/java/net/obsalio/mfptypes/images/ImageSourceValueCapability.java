/*
 * Capability listing allowed ImageSourceValue entries in an XOASet built with 0 and
 * Integer.MAX_VALUE as numeric arguments. Because ImageSourceValue is a DynamicEnum, the set may
 * hold values created at run time as well as the four constants; a null input is caught only by
 * assert.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImageSourceValueCapability extends StructuredDataType {

	private static final long serialVersionUID = -582480411205145409L;

	public final XOASet<ImageSourceValue> allowedValues;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageSourceValueCapability(Collection<ImageSourceValue> allowedValues_p) {
		// === Constraints ===
		assert (allowedValues_p != null) : "allowedValues is not optional";

		// === Assignment ===
		allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
