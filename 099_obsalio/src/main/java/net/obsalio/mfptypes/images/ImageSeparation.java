/*
 * Immutable pairing of an ImageStripInfoList with an int row count per strip. The strip list is
 * null-checked by assert only, and rowsPerStrip is stored unchecked, so zero or negative values
 * pass through unchanged.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public final class ImageSeparation extends StructuredDataType {

	private static final long serialVersionUID = 7544536157192598652L;

	public final ImageStripInfoList strips;


	public final int rowsPerStrip;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageSeparation(ImageStripInfoList strips_p, int rowsPerStrip_p) {
		// === Constraints ===
		assert (strips_p != null) : "strips is not optional";

		// === Assignment ===
		strips = strips_p;
		rowsPerStrip = rowsPerStrip_p;
	}
}
