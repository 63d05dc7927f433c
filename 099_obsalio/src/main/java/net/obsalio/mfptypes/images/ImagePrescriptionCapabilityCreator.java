/*
 * Builds up the allowed values of an image prescription, with get, put and remove for
 * ImageCommonTag and ImagePrescriptionTag keys. putAll merges an existing capability. capture
 * yields an ImagePrescriptionCapability, whose uncapture returns to this class, so the two forms
 * round-trip. All typing comes from the overloads; storage goes through the base's unchecked and
 * unsafe methods.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 *  Allowed values mutable 'implementation'.
 */
public final class ImagePrescriptionCapabilityCreator extends ValueSetMapCreator {
	
	private static final long serialVersionUID = -8694231563693262906L;

	public ImagePrescriptionCapabilityCreator() {
		super();
	}	
	
	ImagePrescriptionCapabilityCreator(ValueSetMapBase valTagSetBase) {
		super(valTagSetBase);
	}


	public <T, C> C get(ImageCommonTag<T, C> tag) {
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(ImageCommonTag<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}
	
	/**
	 * Stores a capability entry of type C, not a value of type T, under the tag.
	 */
	public <T, C> void put(ImageCommonTag<T, C> tag, C value) {
		super.putUnsafe(tag, value);
	}
	public <T, C> C remove(ImageCommonTag<T, C> tag) {
		return super.removeUnchecked(tag);
	}

	
	public <T, C> C get(ImagePrescriptionTag<T, C> tag) {
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(ImagePrescriptionTag<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}

	public <T, C> void put(ImagePrescriptionTag<T, C> tag, C value) {
		super.putUnsafe(tag, value);
	}
	public <T, C> C remove(ImagePrescriptionTag<T, C> tag) {
		return super.removeUnchecked(tag);
	}
	
	/**
	 * Merges every entry of a captured capability through the base's unsafe bulk put.
	 */
	public void putAll(ImagePrescriptionCapability prescCapability) {
		super.putAllUnsafe(prescCapability);
	}
	/**
	 * Passes this creator as the ValueSetMapBase for the new capability.
	 */
	@Override
	public ImagePrescriptionCapability capture() {
		return new ImagePrescriptionCapability(this);
	}

}
