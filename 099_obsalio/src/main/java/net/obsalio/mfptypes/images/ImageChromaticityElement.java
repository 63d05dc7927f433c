/*
 * Wraps a single required ImageRationalNumber, giving one chromaticity coordinate its own type.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageChromaticityElement.
 */
public final class ImageChromaticityElement extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = -4615857815784449733L;

	public final ImageRationalNumber value;

	/**
	 * Create ImageChromaticityElement.
	 * 
	 * @param value_p (not optional)
	 */
	public ImageChromaticityElement(
			final ImageRationalNumber value_p) {
		assert value_p != null : "value is not optional";
		this.value = value_p;
	}
}
