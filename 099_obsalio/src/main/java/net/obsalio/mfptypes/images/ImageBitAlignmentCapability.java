/*
 * Capability listing the Byte values allowed for IMAGE_BIT_ALIGNMENT_TAG, which ImageCommonTag
 * pairs with this class.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageBitAlignmentCapability.
 */
public final class ImageBitAlignmentCapability extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = -7624317618836586036L;

	public final net.obsalio.types.collections.XOASet<Byte> allowedValues;

	/**
	 * Create ImageBitAlignmentCapability.
	 * 
	 * @param allowedValues_p (not optional)
	 */
	public ImageBitAlignmentCapability(
			final java.util.Collection<Byte> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		// The caller's collection goes into a new XOASet with the arguments 0 and
		// Integer.MAX_VALUE, so the field has one type whatever Collection kind is passed.
		this.allowedValues = new net.obsalio.types.collections.XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
