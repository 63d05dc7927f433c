/*
 * Immutable pair of rational numbers, a reference white and a reference black, each an
 * ImageRationalNumber. Both arguments are checked for null only by assert statements, which the
 * JVM skips unless assertions are enabled, so a null can still be stored when they are off.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public final class ImageReferenceBlackWhite extends StructuredDataType {

	private static final long serialVersionUID = 6552144287361943084L;

	public final ImageRationalNumber referenceWhite;


	public final ImageRationalNumber referenceBlack;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageReferenceBlackWhite(ImageRationalNumber referenceWhite_p, ImageRationalNumber referenceBlack_p) {
		// === Constraints ===
		assert (referenceWhite_p != null) : "referenceWhite is not optional";
		assert (referenceBlack_p != null) : "referenceBlack is not optional";

		// === Assignment ===
		referenceWhite = referenceWhite_p;
		referenceBlack = referenceBlack_p;
	}

}
