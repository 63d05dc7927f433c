/*
 * Capability listing allowed ImageUsageValue constants in an XOASet built with 0 and
 * Integer.MAX_VALUE as numeric arguments. ImageUsageValue is a plain enum, so the set can draw
 * only from its three constants; a null input is caught only by assert.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImageUsageValueCapability extends StructuredDataType {

	private static final long serialVersionUID = -3921824307200960734L;

	public final XOASet<ImageUsageValue> allowedValues;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageUsageValueCapability(Collection<ImageUsageValue> allowedValues_p) {
		// === Constraints ===
		assert (allowedValues_p != null) : "allowedValues is not optional";

		// === Assignment ===
		allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
