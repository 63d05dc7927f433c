/*
 * Capability for an ImageBitsPerSampleList. Two int lengths bound the list, and an
 * ImageBitsPerSampleCapability constrains each of its elements.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageBitsPerSampleListCapability.
 */
public final class ImageBitsPerSampleListCapability extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = 3876261858065863620L;

	public final int valuesMinLength;

	public final int valuesMaxLength;

	public final ImageBitsPerSampleCapability valuesCapabilities;

	/**
	 * Create ImageBitsPerSampleListCapability.
	 *
	 * @param valuesCapabilities_p (not optional)
	 */
	public ImageBitsPerSampleListCapability(
			final int valuesMinLength_p,
			final int valuesMaxLength_p,
			final ImageBitsPerSampleCapability valuesCapabilities_p) {
		// Both lengths are stored as given, with no assert, unlike valuesCapabilities. Any
		// relation between min and max, or their sign, is left to the caller.
		this.valuesMinLength = valuesMinLength_p;
		this.valuesMaxLength = valuesMaxLength_p;
		assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
		this.valuesCapabilities = valuesCapabilities_p;
	}
}
