/*
 * Read-only set of ImageAccountingCharacteristic tags with no values attached;
 * ImageAccountingCharacteristicsCapability holds one as allowedValues. uncapture gives a mutable
 * creator.
 */
package net.obsalio.mfptypes.images;

public final class ImageAccountingCharacteristicValuesTags extends net.obsalio.types.support.ValueTagSet {

	private static final long serialVersionUID = -9219432654523179857L;

	// For internal use by XOA only.
	ImageAccountingCharacteristicValuesTags(final net.obsalio.types.support.ValueTagSetBase source_p) {
		super(source_p);
	}

	public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	@Override
	public ImageAccountingCharacteristicValuesTagsCreator uncapture() {
		return new ImageAccountingCharacteristicValuesTagsCreator(this);
	}

}
