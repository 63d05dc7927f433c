/*
 * Capability listing allowed ImageYCBCRPositioning constants in an XOASet built with 0 and
 * Integer.MAX_VALUE as numeric arguments, so the set can draw from the enum's two constants,
 * centered and cosited. The non-null rule on the input collection is enforced only by assert.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImageYCBCRPositioningCapability extends StructuredDataType {

	private static final long serialVersionUID = -8246918948211131721L;

	public final XOASet<ImageYCBCRPositioning> allowedValues;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageYCBCRPositioningCapability(Collection<ImageYCBCRPositioning> allowedValues_p) {
		// === Constraints ===
		assert (allowedValues_p != null) : "allowedValues is not optional";

		// === Assignment ===
		allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
