/*
 * Collects characteristics into a tag set through add, remove and addAll, then captures the result
 * as ImageOnMediaAccountingCharacteristicValuesTags. Each method accepts only
 * ImageAccountingCharacteristic or MediaBaseCharacteristic keys and delegates to the base's unsafe
 * or unchecked methods. The captured set's uncapture calls back into this class's package-private
 * constructor, so the two types convert into each other.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.media.MediaBaseCharacteristic;
import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 *  Characteristics tag set mutable 'implementation'.
 */	
public final class ImageOnMediaAccountingCharacteristicValuesTagsCreator extends ValueTagSetCreator {
	private static final long serialVersionUID = 5996826081410864339L;

	public ImageOnMediaAccountingCharacteristicValuesTagsCreator() {
		super();
	}

	/**
	 * Package-private: used by ImageOnMediaAccountingCharacteristicValuesTags.uncapture to build a
	 * creator from an existing set.
	 */
	ImageOnMediaAccountingCharacteristicValuesTagsCreator(ValueTagSetBase valTagSetBase) {
		super(valTagSetBase);
	}

	public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> characteristic) {
		return super.containsTagUnchecked(characteristic);
	}



	public <T, C> void add(ImageAccountingCharacteristic<T, C> characteristic) {
		super.addUnsafe(characteristic);
	}



	/**
	 * Returns the base's boolean result for the removal.
	 */
	public <T, C> boolean remove(ImageAccountingCharacteristic<T, C> characteristic) {
		return super.removeUnchecked(characteristic);
	}

	public <T, C> boolean containsTag(MediaBaseCharacteristic<T, C> characteristic) {
		return super.containsTagUnchecked(characteristic);
	}



	public <T, C> void add(MediaBaseCharacteristic<T, C> characteristic) {
		super.addUnsafe(characteristic);
	}



	public <T, C> boolean remove(MediaBaseCharacteristic<T, C> characteristic) {
		return super.removeUnchecked(characteristic);
	}

	

	public void addAll(ImageOnMediaAccountingCharacteristicValuesTags characteristicValues) {
		super.addAllUnsafe(characteristicValues);
	}

	/**
	 * Passes this creator as the ValueTagSetBase of the new tag set.
	 */
	@Override
	public ImageOnMediaAccountingCharacteristicValuesTags capture() {
		return new ImageOnMediaAccountingCharacteristicValuesTags(this);
	}

}
