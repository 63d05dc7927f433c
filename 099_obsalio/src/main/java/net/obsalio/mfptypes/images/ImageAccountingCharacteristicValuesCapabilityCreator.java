/*
 * Mutable counterpart of ImageAccountingCharacteristicValuesCapability. put, remove and putAll
 * edit tag-to-capability entries, and capture passes this creator to the read-only type's
 * package-private constructor. Each method narrows a ValueSetMapCreator call so that only
 * ImageAccountingCharacteristic keys are accepted.
 */
package net.obsalio.mfptypes.images;

public final class ImageAccountingCharacteristicValuesCapabilityCreator extends net.obsalio.types.support.ValueSetMapCreator {


	public ImageAccountingCharacteristicValuesCapabilityCreator() {
	}

	/**
	 * Package-private. ImageAccountingCharacteristicValuesCapability.uncapture calls it with
	 * itself as the source.
	 */
	ImageAccountingCharacteristicValuesCapabilityCreator(final net.obsalio.types.support.ValueSetMapBase source_p) {
		super(source_p);
	}

	
	public <T, C> C get(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}

	public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * value_p must be the tag's capability type C. For IMAGE_COLOR_USED_CHAR that is a
	 * BooleanCapability, so passing a Boolean would not compile.
	 */
	public <T, C> void put(final ImageAccountingCharacteristic<T, C> tag_p, final C value_p) {
		super.putUnsafe(tag_p, value_p);
	}

	public <T, C> C remove(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}


	public void putAll(final ImageAccountingCharacteristicValuesCapability from_p) {
		super.putAllUnsafe(from_p);
	}
	
	private static final long serialVersionUID = 8485342113761211532L;

	@Override
	public ImageAccountingCharacteristicValuesCapability capture() {
		return new ImageAccountingCharacteristicValuesCapability(this);
	}

}
