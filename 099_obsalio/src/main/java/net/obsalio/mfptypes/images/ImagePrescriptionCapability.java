/*
 * Gives read access to the allowed values of an image prescription, keyed by ImageCommonTag or
 * ImagePrescriptionTag. Lookups return the capability type C, not the value type T as
 * ImagePrescription does. uncapture and ImagePrescriptionCapabilityCreator.capture convert between
 * this form and the editable one.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Capability/Allowed values.
 */
public final class ImagePrescriptionCapability extends ValueSetMap {
	
	private static final long serialVersionUID = 3523470519655796585L;
	

	/**
	 * Called by ImagePrescriptionCapabilityCreator.capture with the creator itself as the
	 * ValueSetMapBase.
	 */
	ImagePrescriptionCapability(ValueSetMapBase valSetMap) {
		super(valSetMap);
	}

	public <T, C> C get(ImageCommonTag<T, C> tag) {
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(ImageCommonTag<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}

	public <T, C> C get(ImagePrescriptionTag<T, C> tag) {
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(ImagePrescriptionTag<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}
	
	/**
	 * Compiles because this class is a ValueSetMapBase, which the creator's package-private
	 * constructor accepts.
	 */
	@Override
	public ImagePrescriptionCapabilityCreator uncapture() {
		return new ImagePrescriptionCapabilityCreator(this);
	}
}
