package net.obsalio.mfptypes.images;

/**
 * Mutable ImageAccountingCharacteristicValues.
 * 
 * @see ImageAccountingCharacteristicValues
 */
public final class ImageAccountingCharacteristicValuesCreator extends net.obsalio.types.support.ValueMapCreator {

	private static final long serialVersionUID = 3164320237375790466L;

	/**
	 * Construct new ImageAccountingCharacteristicValuesCreator.
	 */
	public ImageAccountingCharacteristicValuesCreator() {
	}

	/**
	 * Initialize ImageAccountingCharacteristicValuesCreator from given ImageAccountingCharacteristicValues source.
	 * 
	 * @param source_p source
	 */
	ImageAccountingCharacteristicValuesCreator(final net.obsalio.types.support.ValueMapBase source_p) {
		// Package-private constructor used by uncapture to start a mutable copy from a read-only
		// map.
		super(source_p);
	}

	
	/**
	 * Get value for specified ImageAccountingCharacteristic tag.
	 * 
	 * @param tag_p ImageAccountingCharacteristic tag
	 * @return Corresponding value.
	 */
	public <T, C> T get(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}

	/**
	 * Returns <code>true</code> if this map contains specified ImageAccountingCharacteristic tag.
	 * 
	 * @param tag_p ImageAccountingCharacteristic tag to check
	 * @return <code>true</code> if this map contains specified ImageAccountingCharacteristic tag
	 */
	public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * Associate specified ImageAccountingCharacteristic tag with specified value.
	 * 
	 * @param tag_p ImageAccountingCharacteristic tag
	 * @param value_p value associated with given ImageAccountingCharacteristic tag
	 */
	public <T, C> void put(final ImageAccountingCharacteristic<T, C> tag_p, final T value_p) {
		super.putUnsafe(tag_p, value_p);
	}

	/**
	 * Remove specified ImageAccountingCharacteristic tag from this map.
	 * 
	 * @param tag_p ImageAccountingCharacteristic tag to remove
	 * @return value associated with specified ImageAccountingCharacteristic tag if it was present, otherwise <code>null</code>
	 */
	public <T, C> T remove(final ImageAccountingCharacteristic<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}


	/**
	 * Copy entries of specified {@link ImageAccountingCharacteristicValues} to this creator, replacing any item of this creator having the same tag present in source map.
	 * 
	 * @param from_p source map
	 */
	public void putAll(final ImageAccountingCharacteristicValues from_p) {
		super.putAllUnsafe(from_p);
	}
	

	@Override
	public ImageAccountingCharacteristicValues capture() {
		return new ImageAccountingCharacteristicValues(this);
	}

}
