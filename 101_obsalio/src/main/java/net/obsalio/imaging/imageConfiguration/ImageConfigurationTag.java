package net.obsalio.imaging.imageConfiguration;

import net.obsalio.mfptypes.images.ImagePixelCt2D;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ValueTag;

/**
 * <p>Represents image converter configuration information.
 * In order to obtain the actual value of an {@link ImageConfigurationTag} , one has to search the {@link ImageConfiguration}.
 * </p>
 *
 */
public class ImageConfigurationTag<T, C> extends ValueTag<T, C> {

	/**
	 * Image Data Format. The value is a enumeration {@link ImageDataFormat}.
	 */

	public static final ImageConfigurationTag<ImageDataFormat, GenericCapability> IMAGE_DATA_FORMAT_TAG =	new ImageConfigurationTag<ImageDataFormat, GenericCapability>("ImageDataFormatTag", ImageDataFormat.class, GenericCapability.class);

	/**
	 * Image Color Mode.The value is a enumeration {@link ImageColorMode} .
	 */	
	public static final ImageConfigurationTag<ImageColorMode, GenericCapability> IMAGE_COLOR_MODE_TAG = new ImageConfigurationTag<ImageColorMode, GenericCapability>("ImageColorModeTag", ImageColorMode.class, GenericCapability.class);

	/**
	 * Image Continuous Tone. The value is a enumeration {@link ImageContinuousTone} .
	 */		
	public static final ImageConfigurationTag<ImageContinuousTone, GenericCapability> IMAGE_CONTINUOUS_TONE_TAG = new ImageConfigurationTag<ImageContinuousTone, GenericCapability>("ImageContinuousToneTag", ImageContinuousTone.class, GenericCapability.class);

	/**
	 * Image Compression Quality. The value is a enumeration {@link ImageCompQuality} .
	 */			
	public static final ImageConfigurationTag<ImageCompQuality, GenericCapability> IMAGE_COMPRESSION_QUALITY_TAG = new ImageConfigurationTag<ImageCompQuality, GenericCapability>("ImageCompressionQualityTag", ImageCompQuality.class, GenericCapability.class);

	/**
	 * Image Rotation Angle. The value is a enumeration {@link ImageRotateDegree} .
	 */			
	public static final ImageConfigurationTag<ImageRotateDegree, GenericCapability> IMAGE_ROTATION_ANGLE_TAG = new ImageConfigurationTag<ImageRotateDegree, GenericCapability>("ImageRotationAngleTag", ImageRotateDegree.class, GenericCapability.class);

	/**
	 * Image Shift. The value is a  {@link ImageShiftOpt} .
	 */			
	public static final ImageConfigurationTag<ImageShiftOpt, GenericCapability> IMAGE_SHIFT_TAG = new ImageConfigurationTag<ImageShiftOpt, GenericCapability>("ImageShiftTag", ImageShiftOpt.class, GenericCapability.class);

	/**
	 * Image Merge. The value is a  {@link ImageMergeOpt} .
	 */			
	public static final ImageConfigurationTag<ImageMergeOpt, GenericCapability> IMAGE_MERGE_TAG = new ImageConfigurationTag<ImageMergeOpt, GenericCapability>("ImageMergeTag", ImageMergeOpt.class, GenericCapability.class);

	/**
	 * Image Text To Picture. The value is a  {@link ImageFontOpt} .
	 */			
	public static final ImageConfigurationTag<ImageFontOpt, GenericCapability> IMAGE_TEXT2PIC_TAG = new ImageConfigurationTag<ImageFontOpt, GenericCapability>("ImageText2PictureTag", ImageFontOpt.class, GenericCapability.class);

	/**
	 * Image Picture To Picture. The value is a  {@link ImagePicture} .
	 */			
	public static final ImageConfigurationTag<ImagePicture, GenericCapability> IMAGE_PIC2PIC_TAG = new ImageConfigurationTag<ImagePicture, GenericCapability>("ImagePic2PicTag", ImagePicture.class, GenericCapability.class);

	/**
	 * Image Canvas Size. The value is a  {@link ImagePixelCt2D} .
	 */			
	public static final ImageConfigurationTag<ImagePixelCt2D, GenericCapability> IMAGE_CANVAS_TAG = new ImageConfigurationTag<ImagePixelCt2D, GenericCapability>("ImageCanvasTag", ImagePixelCt2D.class, GenericCapability.class);

	/**
	 * Image Scale. The value is an Integer .
	 */			
	public static final ImageConfigurationTag<Integer, GenericCapability> IMAGE_SCALE_TAG = new ImageConfigurationTag<Integer, GenericCapability>("ImageScaleTag", Integer.class, GenericCapability.class);
	
	/**
	 * Image Split. The value is a  {@link ImageSplitOptions} .
	 */			
	public static final ImageConfigurationTag<ImageSplitOptions, GenericCapability> IMAGE_SPLIT_TAG = new ImageConfigurationTag<ImageSplitOptions, GenericCapability>("ImageSplitTag", ImageSplitOptions.class, GenericCapability.class);
	
	/**
	 * Image Converter Threaded Mode. The value is a Boolean .
	 */			
	public static final ImageConfigurationTag<Boolean, GenericCapability> IMAGE_THREADED_MODE_TAG = new ImageConfigurationTag<Boolean, GenericCapability>("ImageThreadedModeTag", Boolean.class, GenericCapability.class);
	
		
	/**
	 * The tags are serializable. Changing this value would stop previously serialized tags from
	 * deserializing.
	 */
	private static final long serialVersionUID = -7106658424146192640L;


	/**
	 * The constructor is protected so that tags come from the constants above or from subclasses.
	 * The id string is the tag name that the value enums refer to, for example "ImageColorModeTag"
	 * for ImageColorMode. valueClass_p must match T, because the creator and configuration cast
	 * values to T without checking.
	 */
	protected ImageConfigurationTag(String id_p, Class<T> valueClass_p, Class<C> capabilityClass_p) {
		super(id_p, valueClass_p, capabilityClass_p);
	}


	/**
	 * This delegates to ValueTag's readResolve, so deserialization goes through the base class's
	 * resolution.
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
