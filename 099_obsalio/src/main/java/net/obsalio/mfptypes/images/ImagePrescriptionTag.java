/*
 * Typed keys for prescription values: each constant pairs a name with the Java class of its value
 * and the class of the capability that describes allowed values. The class is final and its
 * constructor private, so the two constants declared here are the only instances this class
 * creates.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ValueTag;

public final class ImagePrescriptionTag<T, C> extends ValueTag<T, C> {

	public static final ImagePrescriptionTag<Short, GenericCapability> IMAGE_COMPRESSION_QUALITY_PRESCRIPTIVE_TAG = new ImagePrescriptionTag<>(
		"ImageCompressionQualityPrescriptiveTag", Short.class, GenericCapability.class);

	public static final ImagePrescriptionTag<ImagePlanarConfigurationKind, ImagePlanarConfigurationKindCapability> IMAGE_PLANAR_CONFIGURATION_PRESCRIPTIVE_TAG = new ImagePrescriptionTag<>(
		"ImagePlanarConfigurationPrescriptiveTag", ImagePlanarConfigurationKind.class, ImagePlanarConfigurationKindCapability.class);


	private static final long serialVersionUID = -3431040741797080172L;


	private ImagePrescriptionTag(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}


	/**
	 * Java serialization calls readResolve after reading a tag and uses its result in place of the
	 * object it read; this override returns whatever ValueTag.readResolve yields.
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
}
