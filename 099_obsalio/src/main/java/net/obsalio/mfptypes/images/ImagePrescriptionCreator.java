/*
 * Mutable builder for ImagePrescription values keyed by typed tags. Its get, containsTag, put and
 * remove overloads accept only ImageCommonTag or ImagePrescriptionTag keys, so the compiler
 * rejects other tag kinds before the unchecked base methods run. putAll hands a captured
 * ImagePrescription to putAllUnsafe, and capture() finishes a build by wrapping this creator in a
 * new ImagePrescription.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class ImagePrescriptionCreator extends ValueMapCreator {

	private static final long serialVersionUID = -7644489236397027186L;


	public ImagePrescriptionCreator() {
		super();
	}

	/**
	 * Package-private, so only code in this package can start a creator from an existing
	 * ValueMapBase; the public constructor takes no values.
	 */
	ImagePrescriptionCreator(ValueMapBase values_p) {
		super(values_p);
	}


	public <T, C> T get(ImageCommonTag<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}

	public <T, C> boolean containsTag(ImageCommonTag<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * The value is typed as T, so a value of the wrong class for the tag fails to compile even
	 * though putUnsafe itself is unchecked.
	 */
	public <T, C> void put(ImageCommonTag<T, C> tag_p, T value_p) {
		super.putUnsafe(tag_p, value_p);
	}

	public <T, C> T remove(ImageCommonTag<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}

	public <T, C> T get(ImagePrescriptionTag<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}

	public <T, C> boolean containsTag(ImagePrescriptionTag<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	public <T, C> void put(ImagePrescriptionTag<T, C> tag_p, T value_p) {
		super.putUnsafe(tag_p, value_p);
	}

	public <T, C> T remove(ImagePrescriptionTag<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}

	public void putAll(ImagePrescription values_p) {
		super.putAllUnsafe(values_p);
	}


	/**
	 * Each call builds a fresh ImagePrescription from the current contents.
	 */
	@Override
	public ImagePrescription capture() {
		return new ImagePrescription(this);
	}
}
