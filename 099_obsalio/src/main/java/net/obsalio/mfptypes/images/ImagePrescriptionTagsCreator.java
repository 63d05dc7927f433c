/*
 * Mutable builder for ImagePrescriptionTags. The add, remove and containsTag overloads accept only
 * ImageCommonTag and ImagePrescriptionTag keys, so the compiler keeps other tag kinds out before
 * the unsafe base methods run. addAll passes an existing captured set to addAllUnsafe, and
 * capture() produces a new ImagePrescriptionTags from the current contents.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class ImagePrescriptionTagsCreator extends ValueTagSetCreator {

	private static final long serialVersionUID = -5851806930456405855L;


	public ImagePrescriptionTagsCreator() {
		super();
	}

	/**
	 * Package-private; ImagePrescriptionTags.uncapture passes its captured set here to start a new
	 * creator from it.
	 */
	ImagePrescriptionTagsCreator(ValueTagSetBase values_p) {
		super(values_p);
	}


	public <T, C> boolean containsTag(ImageCommonTag<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	public <T, C> void add(ImageCommonTag<T, C> tag_p) {
		super.addUnsafe(tag_p);
	}

	public <T, C> boolean remove(ImageCommonTag<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}

	public <T, C> boolean containsTag(ImagePrescriptionTag<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	public <T, C> void add(ImagePrescriptionTag<T, C> tag_p) {
		super.addUnsafe(tag_p);
	}

	public <T, C> boolean remove(ImagePrescriptionTag<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}

	public void addAll(ImagePrescriptionTags tags_p) {
		super.addAllUnsafe(tags_p);
	}


	/**
	 * A new captured set is built on every call.
	 */
	@Override
	public ImagePrescriptionTags capture() {
		return new ImagePrescriptionTags(this);
	}
}
