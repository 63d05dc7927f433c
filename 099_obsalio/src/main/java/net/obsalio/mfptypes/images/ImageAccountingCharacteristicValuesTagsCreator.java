/*
 * Mutable set of ImageAccountingCharacteristic tags. add, remove and addAll edit it, and capture
 * hands this creator to the package-private constructor of
 * ImageAccountingCharacteristicValuesTags.
 */
package net.obsalio.mfptypes.images;

public final class ImageAccountingCharacteristicValuesTagsCreator extends net.obsalio.types.support.ValueTagSetCreator {


	public ImageAccountingCharacteristicValuesTagsCreator() {
	}

	/**
	 * Package-private. ImageAccountingCharacteristicValuesTags.uncapture calls it with itself as
	 * the source.
	 */
	ImageAccountingCharacteristicValuesTagsCreator(final net.obsalio.types.support.ValueTagSetBase source_p) {
		super(source_p);
	}

	
	public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	public <T, C> void add(final ImageAccountingCharacteristic<T, C> tag_p) {
		super.addUnsafe(tag_p);
	}

	/**
	 * Returns a boolean rather than a removed value, because the set holds tags only.
	 */
	public <T, C> boolean remove(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}


	public void addAll(final ImageAccountingCharacteristicValuesTags from_p) {
		super.addAllUnsafe(from_p);
	}
	
	private static final long serialVersionUID = -7217537510112128451L;

	@Override
	public ImageAccountingCharacteristicValuesTags capture() {
		return new ImageAccountingCharacteristicValuesTags(this);
	}

}
