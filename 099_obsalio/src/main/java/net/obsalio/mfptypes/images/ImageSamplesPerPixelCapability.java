/*
 * Capability listing the Byte values allowed for samples per pixel, held in an XOASet built with 0
 * and Integer.MAX_VALUE as its numeric arguments. The input collection must be non-null; the check
 * is an assert and runs only with assertions enabled.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImageSamplesPerPixelCapability extends StructuredDataType {

	private static final long serialVersionUID = -359942265996927879L;

	public final XOASet<Byte> allowedValues;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageSamplesPerPixelCapability(Collection<Byte> allowedValues_p) {
		// === Constraints ===
		assert (allowedValues_p != null) : "allowedValues is not optional";

		// === Assignment ===
		allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
