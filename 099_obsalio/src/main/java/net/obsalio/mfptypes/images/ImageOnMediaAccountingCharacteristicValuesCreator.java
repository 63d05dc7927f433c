/*
 * Builds up a map from image-accounting and media characteristics to their actual values, then
 * captures it as ImageOnMediaAccountingCharacteristicValues. Each get, put and remove is typed by
 * the characteristic's first parameter T. This keeps the base class's unchecked storage consistent
 * with the key's value type. It mirrors the capability creator, which holds C entries under the
 * same key families.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.media.MediaBaseCharacteristic;
import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 *  Values mutable 'implementation'.
 */
public final class ImageOnMediaAccountingCharacteristicValuesCreator extends ValueMapCreator {
	private static final long serialVersionUID = -2764428117257955000L;

	public ImageOnMediaAccountingCharacteristicValuesCreator() {
		super();
	}
	
	ImageOnMediaAccountingCharacteristicValuesCreator(ValueMapBase valMapBase) {
		super(valMapBase);
	}
	

	
	public <T, C> T get(ImageAccountingCharacteristic<T, C> characteristic) {
		return super.getUnchecked(characteristic);
	}

	
	public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}
	
	
	/**
	 * The value must be of T; the capability type C plays no part here beyond typing the key.
	 */
	public <T, C> void put(ImageAccountingCharacteristic<T, C> characteristic, T value) {
		super.putUnsafe(characteristic, value);
	}

	
	public <T, C> T remove(ImageAccountingCharacteristic<T, C> tag) {
		return super.removeUnchecked(tag);
	}
	
	
	public <T, C> T get(MediaBaseCharacteristic<T, C> characteristic) {
		return super.getUnchecked(characteristic);
	}

	
	public <T, C> boolean containsTag(MediaBaseCharacteristic<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}
	
	
	public <T, C> void put(MediaBaseCharacteristic<T, C> characteristic, T value) {
		super.putUnsafe(characteristic, value);
	}

	
	public <T, C> T remove(MediaBaseCharacteristic<T, C> tag) {
		return super.removeUnchecked(tag);
	}
	

	/**
	 * Copies every entry of an already captured value set into this creator through the base's
	 * unsafe bulk put.
	 */
	public void putAll(ImageOnMediaAccountingCharacteristicValues characteristicValues) {
		super.putAllUnsafe(characteristicValues);
	}
	
	
	/**
	 * Passes this creator as the ValueMapBase for the new values object; calls made after capture
	 * go to the same creator.
	 */
	@Override
	public ImageOnMediaAccountingCharacteristicValues capture() {
		return new ImageOnMediaAccountingCharacteristicValues(this);
	}

}
