/*
 * Per-element capability listing allowed Byte values. ImageBitsPerSampleListCapability holds one
 * as valuesCapabilities to constrain each list entry.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageBitsPerSampleCapability.
 */
public final class ImageBitsPerSampleCapability extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = 8530112829482277063L;

	public final net.obsalio.types.collections.XOASet<Byte> allowedValues;

	/**
	 * Create ImageBitsPerSampleCapability.
	 * 
	 * @param allowedValues_p (not optional)
	 */
	public ImageBitsPerSampleCapability(
			final java.util.Collection<Byte> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		// The caller's collection is wrapped in a new XOASet rather than stored directly, with
		// arguments 0 and Integer.MAX_VALUE.
		this.allowedValues = new net.obsalio.types.collections.XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
