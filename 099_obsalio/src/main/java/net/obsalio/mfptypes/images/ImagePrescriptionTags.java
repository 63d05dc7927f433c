/*
 * Captured set of prescription tags, the counterpart of ImagePrescriptionTagsCreator. Its
 * containsTag overloads restrict queries to ImageCommonTag and ImagePrescriptionTag keys, and
 * uncapture() turns the set back into a creator for editing.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class ImagePrescriptionTags extends ValueTagSet {

	private static final long serialVersionUID = -1992152937603307607L;


	ImagePrescriptionTags(ValueTagSetBase values_p) {
		super(values_p);
	}


	public <T, C> boolean containsTag(ImageCommonTag<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	public <T, C> boolean containsTag(ImagePrescriptionTag<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}


	/**
	 * Each call returns a new creator built from this set.
	 */
	@Override
	public ImagePrescriptionTagsCreator uncapture() {
		return new ImagePrescriptionTagsCreator(this);
	}
}
