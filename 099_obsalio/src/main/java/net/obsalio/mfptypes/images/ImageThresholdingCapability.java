/*
 * Capability holding allowed thresholding choices as ImageThresholdingCapabilityBase entries, such
 * as the dithered, none and ordered capability classes, in an XOATSet built with 0 and
 * Integer.MAX_VALUE as numeric arguments. A null collection is caught only by assert.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class ImageThresholdingCapability extends StructuredDataType {

	private static final long serialVersionUID = -7386987227694209746L;

	public final XOATSet<ImageThresholdingCapabilityBase> allowedValues;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageThresholdingCapability(Collection<ImageThresholdingCapabilityBase> allowedValues_p) {
		// === Constraints ===
		assert (allowedValues_p != null) : "allowedValues is not optional";

		// === Assignment ===
		allowedValues = new XOATSet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
