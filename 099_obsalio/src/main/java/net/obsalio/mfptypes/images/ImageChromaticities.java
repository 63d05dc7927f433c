/*
 * Groups one ImageChromaticity per primary: blue, green and red. Each is an x/y pair of
 * ImageChromaticityElement values built on ImageRationalNumber, and all three fields are required
 * and final.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageChromaticities.
 */
public final class ImageChromaticities extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = 3389323957821429498L;

	public final ImageChromaticity blueChromaticity;

	public final ImageChromaticity greenChromaticity;

	public final ImageChromaticity redChromaticity;

	/**
	 * Create ImageChromaticities.
	 *
	 * @param blueChromaticity_p (not optional)
	 * @param greenChromaticity_p (not optional)
	 * @param redChromaticity_p (not optional)
	 */
	public ImageChromaticities(
			final ImageChromaticity blueChromaticity_p,
			final ImageChromaticity greenChromaticity_p,
			final ImageChromaticity redChromaticity_p) {
		// Each assert sits just before its assignment, so with assertions on, a null blue argument
		// stops construction before the green and red checks run.
		assert blueChromaticity_p != null : "blueChromaticity is not optional";
		this.blueChromaticity = blueChromaticity_p;
		assert greenChromaticity_p != null : "greenChromaticity is not optional";
		this.greenChromaticity = greenChromaticity_p;
		assert redChromaticity_p != null : "redChromaticity is not optional";
		this.redChromaticity = redChromaticity_p;
	}
}
