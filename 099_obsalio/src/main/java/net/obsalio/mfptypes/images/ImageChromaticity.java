/*
 * One chromaticity coordinate pair, x and y, each an ImageChromaticityElement; both are required.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageChromaticity.
 */
public final class ImageChromaticity extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = 7905208046285481816L;

	public final ImageChromaticityElement x;

	public final ImageChromaticityElement y;

	/**
	 * Create ImageChromaticity.
	 *
	 * @param x_p (not optional)
	 * @param y_p (not optional)
	 */
	public ImageChromaticity(
			final ImageChromaticityElement x_p,
			final ImageChromaticityElement y_p) {
		// With assertions off, a null x or y is stored without complaint.
		assert x_p != null : "x is not optional";
		this.x = x_p;
		assert y_p != null : "y is not optional";
		this.y = y_p;
	}
}
