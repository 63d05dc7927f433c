/*
 * Immutable sample format description: an ImageSampleFormatValue plus int minimum and maximum
 * sample values. Only the format is null-checked, by assert; the two bounds are stored without
 * being compared, so a minimum above the maximum, for example 255 and 0, is accepted.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public final class ImageSampleFormat extends StructuredDataType {

	private static final long serialVersionUID = -8468552695720399008L;

	public final ImageSampleFormatValue sampleFormat;


	public final int minSampleValue;


	public final int maxSampleValue;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageSampleFormat(ImageSampleFormatValue sampleFormat_p, int minSampleValue_p, int maxSampleValue_p) {
		// === Constraints ===
		assert (sampleFormat_p != null) : "sampleFormat is not optional";

		// === Assignment ===
		sampleFormat = sampleFormat_p;
		minSampleValue = minSampleValue_p;
		maxSampleValue = maxSampleValue_p;
	}
}
