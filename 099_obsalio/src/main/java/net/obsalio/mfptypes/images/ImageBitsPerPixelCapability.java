/*
 * Capability listing the Short values allowed for IMAGE_BITS_PER_PIXEL_CHAR, which
 * ImageAccountingCharacteristic pairs with this class.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageBitsPerPixelCapability.
 */
public final class ImageBitsPerPixelCapability extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = 3417330545599447469L;

	public final net.obsalio.types.collections.XOASet<Short> allowedValues;

	/**
	 * Create ImageBitsPerPixelCapability.
	 * 
	 * @param allowedValues_p (not optional)
	 */
	public ImageBitsPerPixelCapability(
			final java.util.Collection<Short> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		// The input collection is wrapped in an XOASet<Short> with the same 0 and
		// Integer.MAX_VALUE arguments used by the sibling capabilities.
		this.allowedValues = new net.obsalio.types.collections.XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
