/*
 * Holds three ImageRationalNumber weights, one each for red, green and blue, so every coefficient
 * keeps an exact numerator and denominator rather than a rounded floating value. All three must be
 * non-null, but the asserts that check this run only when assertions are enabled, and no relation
 * among the three weights is checked.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 * Coefficients for transformations between RGB and YCbCr image data.
 */
public final class ImageYCBCRCoefficients extends StructuredDataType {

	private static final long serialVersionUID = 1971529495674205954L;

	public final ImageRationalNumber lumaRed;


	public final ImageRationalNumber lumaGreen;


	public final ImageRationalNumber lumaBlue;


	// ==========================================================
	// Constructors
	// ==========================================================

	public ImageYCBCRCoefficients(ImageRationalNumber lumaRed_p, ImageRationalNumber lumaGreen_p, ImageRationalNumber lumaBlue_p) {
		// === Constraints ===
		assert (lumaRed_p != null) : "lumaRed is not optional";
		assert (lumaGreen_p != null) : "lumaGreen is not optional";
		assert (lumaBlue_p != null) : "lumaBlue is not optional";

		// === Assignment ===
		lumaRed = lumaRed_p;
		lumaGreen = lumaGreen_p;
		lumaBlue = lumaBlue_p;
	}
}
