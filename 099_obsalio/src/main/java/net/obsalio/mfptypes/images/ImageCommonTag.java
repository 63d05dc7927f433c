/*
 * Declares the closed set of ImageCommonTag keys, each binding a name string, a value class T and
 * a capability class C, which are handed to ValueTag. It follows the pattern of
 * ImageAccountingCharacteristic but is a separate class, so its keys cannot be used where
 * accounting characteristic keys are expected, even where both declare the same value and
 * capability pair. The private constructor restricts instances to these static constants, and
 * readResolve forwards to ValueTag during deserialization.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.Resolution2D;
import net.obsalio.mfptypes.Resolution2DCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.GenericCapability;

public final class ImageCommonTag<T, C> extends net.obsalio.types.support.ValueTag<T, C> {


	/**
	 * The value is a Byte, and ImageBitAlignmentCapability carries an XOASet<Byte> of allowed
	 * values, matching T.
	 */
	public final static ImageCommonTag<Byte, ImageBitAlignmentCapability> IMAGE_BIT_ALIGNMENT_TAG
			 		= new ImageCommonTag<>("ImageBitAlignmentTag", Byte.class, ImageBitAlignmentCapability.class);
	/**
	 * The value is a list of Byte. Its capability bounds the list with valuesMinLength and
	 * valuesMaxLength and constrains each element through an ImageBitsPerSampleCapability.
	 */
	public final static ImageCommonTag<ImageBitsPerSampleList, ImageBitsPerSampleListCapability> IMAGE_BITS_PER_SAMPLE_TAG
			 		= new ImageCommonTag<>("ImageBitsPerSampleTag", ImageBitsPerSampleList.class, ImageBitsPerSampleListCapability.class);
	/**
	 * This tag has no dedicated capability type and uses GenericCapability, as
	 * IMAGE_SAMPLE_FORMAT_TAG and IMAGE_YCBCR_SUBSAMPLING_TAG also do.
	 */
	public final static ImageCommonTag<ImageSampleValueList, GenericCapability> IMAGE_COLOR_MAP_TAG
			 		= new ImageCommonTag<>("ImageColorMapTag", ImageSampleValueList.class, GenericCapability.class);
	public final static ImageCommonTag<ImageCompression, ImageCompressionCapability> IMAGE_COMPRESSION_TAG
			 		= new ImageCommonTag<>("ImageCompressionTag", ImageCompression.class, ImageCompressionCapability.class);
	public final static ImageCommonTag<ImageFillOrder, ImageFillOrderCapability> IMAGE_FILL_ORDER_TAG
			 		= new ImageCommonTag<>("ImageFillOrderTag", ImageFillOrder.class, ImageFillOrderCapability.class);
	public final static ImageCommonTag<Boolean, BooleanCapability> IMAGE_INDEXED_TAG
			 		= new ImageCommonTag<>("ImageIndexedTag", Boolean.class, BooleanCapability.class);
	public final static ImageCommonTag<ImageInkOrderedSet, ImageInkOrderedSetCapability> IMAGE_INK_SET_TAG
			 		= new ImageCommonTag<>("ImageInkSetTag", ImageInkOrderedSet.class, ImageInkOrderedSetCapability.class);
	/**
	 * The value is an Integer checked against ItemPositiveNumberCapability from the mfptypes
	 * package rather than an image-specific capability. Its name string, passed to ValueTag as it
	 * stands, is ImageJBIGImageStartAlignment.
	 */
	public final static ImageCommonTag<java.lang.Integer, net.obsalio.mfptypes.ItemPositiveNumberCapability> IMAGE_JBIG_IMAGE_START_ALIGNMENT
			 		= new ImageCommonTag<>("ImageJBIGImageStartAlignment", java.lang.Integer.class, net.obsalio.mfptypes.ItemPositiveNumberCapability.class);
	public final static ImageCommonTag<ImageOrientationValue, ImageOrientationValueCapability> IMAGE_ORIENTATION_TAG
			 		= new ImageCommonTag<>("ImageOrientationTag", ImageOrientationValue.class, ImageOrientationValueCapability.class);
	public final static ImageCommonTag<ImagePhotometricInterpretation, ImagePhotometricInterpretationCapability> IMAGE_PHOTOMETRIC_INTERPRETATION_TAG
			 		= new ImageCommonTag<>("ImagePhotometricInterpretationTag", ImagePhotometricInterpretation.class, ImagePhotometricInterpretationCapability.class);
	public final static ImageCommonTag<ImagePredictor, ImagePredictorCapability> IMAGE_PREDICTOR_TAG
			 		= new ImageCommonTag<>("ImagePredictorTag", ImagePredictor.class, ImagePredictorCapability.class);
	/**
	 * Uses the same Resolution2D and Resolution2DCapability pair as
	 * ImageAccountingCharacteristic.IMAGE_RESOLUTION_CHAR, but it is a distinct object of a
	 * different class with its own name string.
	 */
	public final static ImageCommonTag<Resolution2D, Resolution2DCapability> IMAGE_RESOLUTION_TAG
			 		= new ImageCommonTag<>("ImageResolutionTag", Resolution2D.class, Resolution2DCapability.class);
	public final static ImageCommonTag<ImageSampleFormat, GenericCapability> IMAGE_SAMPLE_FORMAT_TAG
			 		= new ImageCommonTag<>("ImageSampleFormatTag", ImageSampleFormat.class, GenericCapability.class);
	public final static ImageCommonTag<Byte, ImageSamplesPerPixelCapability> IMAGE_SAMPLES_PER_PIXEL_TAG
			 		= new ImageCommonTag<>("ImageSamplesPerPixelTag", Byte.class, ImageSamplesPerPixelCapability.class);
	/**
	 * Shares its value and capability types with IMAGE_SOURCE_CHAR while remaining a separate key
	 * of this class.
	 */
	public final static ImageCommonTag<ImageSourceValue, ImageSourceValueCapability> IMAGE_SOURCE_TAG
			 		= new ImageCommonTag<>("ImageSourceTag", ImageSourceValue.class, ImageSourceValueCapability.class);
	/**
	 * The five T4 and T6 option flags from here on are Boolean values checked by
	 * BooleanCapability, the same pairing IMAGE_INDEXED_TAG uses.
	 */
	public final static ImageCommonTag<Boolean, BooleanCapability> IMAGE_T4_OPTION2_DIMENSIONAL_TAG
			 		= new ImageCommonTag<>("ImageT4Option2DimensionalTag", Boolean.class, BooleanCapability.class);
	public final static ImageCommonTag<Boolean, BooleanCapability> IMAGE_T4_OPTION_FILL_BITS_TAG
			 		= new ImageCommonTag<>("ImageT4OptionFillBitsTag", Boolean.class, BooleanCapability.class);
	public final static ImageCommonTag<Boolean, BooleanCapability> IMAGE_T4_OPTION_RTC_TERMINATED_TAG
			 		= new ImageCommonTag<>("ImageT4OptionRTCTerminatedTag", Boolean.class, BooleanCapability.class);
	public final static ImageCommonTag<Boolean, BooleanCapability> IMAGE_T4_OPTION_UNCOMPRESSED_TAG
			 		= new ImageCommonTag<>("ImageT4OptionUncompressedTag", Boolean.class, BooleanCapability.class);
	public final static ImageCommonTag<Boolean, BooleanCapability> IMAGE_T6_OPTION_UNCOMPRESSED_TAG
			 		= new ImageCommonTag<>("ImageT6OptionUncompressedTag", Boolean.class, BooleanCapability.class);
	public final static ImageCommonTag<ImageThresholding, ImageThresholdingCapability> IMAGE_THRESHOLDING_TAG
			 		= new ImageCommonTag<>("ImageThresholdingTag", ImageThresholding.class, ImageThresholdingCapability.class);
	public final static ImageCommonTag<ImageUsageValue, ImageUsageValueCapability> IMAGE_USAGE_TAG
			 		= new ImageCommonTag<>("ImageUsageTag", ImageUsageValue.class, ImageUsageValueCapability.class);
	public final static ImageCommonTag<ImageYCBCRPositioning, ImageYCBCRPositioningCapability> IMAGE_YCBCR_POSITIONING_TAG
			 		= new ImageCommonTag<>("ImageYCBCRPositioningTag", ImageYCBCRPositioning.class, ImageYCBCRPositioningCapability.class);
	public final static ImageCommonTag<ImageYCBCRSubsampling, GenericCapability> IMAGE_YCBCR_SUBSAMPLING_TAG
			 		= new ImageCommonTag<>("ImageYCBCRSubsamplingTag", ImageYCBCRSubsampling.class, GenericCapability.class);

	/**
	 * Private, so every ImageCommonTag is one of the constants above. It passes the name and both
	 * classes to ValueTag.
	 */
	private ImageCommonTag(final String name_p, final Class<T> typeClass_p, final Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}

	private static final long serialVersionUID = 8603506416716673953L;

	/**
	 * Called by Java serialization after reading a tag. It only delegates, so ValueTag decides
	 * which object replaces the deserialized one.
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
