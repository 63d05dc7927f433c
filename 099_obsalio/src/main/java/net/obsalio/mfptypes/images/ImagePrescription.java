/*
 * Gives read access to a captured image prescription, keyed by ImageCommonTag or
 * ImagePrescriptionTag. Each get returns the tag's value type T. uncapture converts it into an
 * ImagePrescriptionCreator.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 *  Prescription (maps) - values, 'instance'.
 */
public final class ImagePrescription extends ValueMap {
	
	private static final long serialVersionUID = -3002425249268795016L;
	

	/**
	 * Package-private: only code in this package, typically a creator's capture, can build an
	 * instance from a ValueMapBase.
	 */
	ImagePrescription(ValueMapBase valMap) {
		super(valMap);
	}

	public <T, C> T get(ImageCommonTag<T, C> tag) {
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(ImageCommonTag<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}

	public <T, C> T get(ImagePrescriptionTag<T, C> tag) {
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(ImagePrescriptionTag<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}

	/**
	 * Passes this prescription to the creator's constructor, so editing starts from the current
	 * entries.
	 */
	@Override
	public ImagePrescriptionCreator uncapture() {
		return new ImagePrescriptionCreator(this);
	}
}
