/*
 * Answers which image-accounting and media characteristics have supported values. Lookups are
 * typed by characteristic and passed to the base set. uncapture turns the set back into a creator
 * that can be edited.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.media.MediaBaseCharacteristic;
import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 *  Characteristics tag set. Aka set of characteristics that have supported values.
 */	
public final class ImageOnMediaAccountingCharacteristicValuesTags extends ValueTagSet {
	private static final long serialVersionUID = -2964270247811906201L;

	ImageOnMediaAccountingCharacteristicValuesTags(ValueTagSetBase valTagSetBase) {
		super(valTagSetBase);
	}

	public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> characteristic) {
		return super.containsTagUnchecked(characteristic);
	}



	public <T, C> boolean containsTag(MediaBaseCharacteristic<T, C> characteristic) {
		return super.containsTagUnchecked(characteristic);
	}

	

	/**
	 * Works because the creator's package-private constructor accepts any ValueTagSetBase, and
	 * this set is one.
	 */
	@Override
	public ImageOnMediaAccountingCharacteristicValuesTagsCreator uncapture() {
		return new ImageOnMediaAccountingCharacteristicValuesTagsCreator(this);
	}
}
