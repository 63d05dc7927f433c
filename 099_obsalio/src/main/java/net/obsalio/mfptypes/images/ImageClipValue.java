/*
 * Describes an image clip region as an offset (Coordinates2D) and a size (Size2D); both are
 * required and final.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageClipValue.
 */
public final class ImageClipValue extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = 5139856881810115009L;

	public final net.obsalio.mfptypes.Coordinates2D clipImageOffset;

	public final net.obsalio.mfptypes.Size2D clipImageSize;

	/**
	 * Create ImageClipValue.
	 *
	 * @param clipImageOffset_p (not optional)
	 * @param clipImageSize_p (not optional)
	 */
	public ImageClipValue(
			final net.obsalio.mfptypes.Coordinates2D clipImageOffset_p,
			final net.obsalio.mfptypes.Size2D clipImageSize_p) {
		// Both parts are needed to fix the region. With assertions on, a null in either one stops
		// construction.
		assert clipImageOffset_p != null : "clipImageOffset is not optional";
		this.clipImageOffset = clipImageOffset_p;
		assert clipImageSize_p != null : "clipImageSize is not optional";
		this.clipImageSize = clipImageSize_p;
	}
}
