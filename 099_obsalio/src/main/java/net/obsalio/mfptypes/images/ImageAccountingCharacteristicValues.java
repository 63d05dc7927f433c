/*
 * Read-only map from ImageAccountingCharacteristic tags to their values. uncapture turns it into a
 * mutable ImageAccountingCharacteristicValuesCreator, and that creator's capture turns it back
 * into this type.
 */
package net.obsalio.mfptypes.images;

public final class ImageAccountingCharacteristicValues extends net.obsalio.types.support.ValueMap {

	private static final long serialVersionUID = -6855021657841307822L;

	// For internal use by XOA only.
	ImageAccountingCharacteristicValues(final net.obsalio.types.support.ValueMapBase source_p) {
		super(source_p);
	}

	/**
	 * The return type comes from the tag's T, so the unchecked ValueMap lookup needs no cast at
	 * the call site.
	 */
	public <T, C> T get(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}


	public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	@Override
	public ImageAccountingCharacteristicValuesCreator uncapture() {
		return new ImageAccountingCharacteristicValuesCreator(this);
	}

}
