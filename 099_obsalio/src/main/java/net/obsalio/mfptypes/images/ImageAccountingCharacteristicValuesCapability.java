/*
 * Read-only map from ImageAccountingCharacteristic tags to capabilities rather than values.
 * uncapture gives a creator for editing.
 */
package net.obsalio.mfptypes.images;

public final class ImageAccountingCharacteristicValuesCapability extends net.obsalio.types.support.ValueSetMap {

	private static final long serialVersionUID = 2618682926244080299L;

	// For internal use by XOA only.
	ImageAccountingCharacteristicValuesCapability(final net.obsalio.types.support.ValueSetMapBase source_p) {
		super(source_p);
	}

	/**
	 * Returns the tag's capability type C. For example, IMAGE_RESOLUTION_CHAR yields a
	 * Resolution2DCapability, not a Resolution2D.
	 */
	public <T, C> C get(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}


	public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	@Override
	public ImageAccountingCharacteristicValuesCapabilityCreator uncapture() {
		return new ImageAccountingCharacteristicValuesCapabilityCreator(this);
	}

}
