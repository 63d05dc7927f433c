/*
 * Value type of IMAGE_BITS_PER_SAMPLE_TAG: a required sequence of Byte entries.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageBitsPerSampleList.
 */
public final class ImageBitsPerSampleList extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = 2784684981213813125L;

	public final net.obsalio.types.collections.XOAList<Byte> values;

	/**
	 * Create ImageBitsPerSampleList.
	 * 
	 * @param values_p (not optional)
	 */
	public ImageBitsPerSampleList(
			final java.util.Collection<Byte> values_p) {
		assert values_p != null : "values is not optional";
		// The input is wrapped in an XOAList, unlike the XOASet used by the capability types, with
		// arguments 0 and Integer.MAX_VALUE.
		this.values = new net.obsalio.types.collections.XOAList<>(values_p, 0, Integer.MAX_VALUE);
	}
}
