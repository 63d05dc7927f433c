/*
 * Immutable pair of subsampling factors, one vertical and one horizontal, each drawn from
 * ImageYCBCRSubsamplingValue. The two are independent, so a vertical quarter with a horizontal
 * equal is accepted. Both arguments are null-checked only by asserts, which run when assertions
 * are enabled.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public final class ImageYCBCRSubsampling extends StructuredDataType {

	private static final long serialVersionUID = -8136131737269484637L;

	public final ImageYCBCRSubsamplingValue verticalSubsampling;


	public final ImageYCBCRSubsamplingValue horizontalSubsampling;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageYCBCRSubsampling(ImageYCBCRSubsamplingValue verticalSubsampling_p, ImageYCBCRSubsamplingValue horizontalSubsampling_p) {
		// === Constraints ===
		assert (verticalSubsampling_p != null) : "verticalSubsampling is not optional";
		assert (horizontalSubsampling_p != null) : "horizontalSubsampling is not optional";

		// === Assignment ===
		verticalSubsampling = verticalSubsampling_p;
		horizontalSubsampling = horizontalSubsampling_p;
	}

}
