package net.obsalio.mfptypes.images;

import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ValueTag;

/**
 * The possible image description tags.
 */
public final class ImageDescriptionTag<T, C> extends ValueTag<T, C> {

    /**
     * Image clip value tag to identify the image clip values in an image description.
     */
    public static final ImageDescriptionTag<ImageClipValue, GenericCapability> IMAGE_CLIP_TAG =
        new ImageDescriptionTag<>("ImageClipTag", ImageClipValue.class, GenericCapability.class);

    /**
     * Short tag to identify the image compression quality in an image description.
     */
    public static final ImageDescriptionTag<Short, GenericCapability> IMAGE_COMPRESSION_QUALITY_TAG =
        new ImageDescriptionTag<>("ImageCompressionQualityTag", Short.class, GenericCapability.class);

    /**
     * Image dot range list request tag to identify the image dot range list request in an image description.
     */
    public static final ImageDescriptionTag<ImageDotRangeListReq, GenericCapability> IMAGE_DOT_RANGE_TAG =
        new ImageDescriptionTag<>("ImageDotRangeTag", ImageDotRangeListReq.class, GenericCapability.class);

    /**
     * Image extra samples list tag to identify the image extra samples list in an image description.
     */
    public static final ImageDescriptionTag<ImageExtraSamplesList, GenericCapability> IMAGE_EXTRA_SAMPLES_TAG =
        new ImageDescriptionTag<>("ImageExtraSamplesTag", ImageExtraSamplesList.class, GenericCapability.class);

    /**
     * Image gray response curve tag to identify the image response curve in an image description.
     */
    public static final ImageDescriptionTag<ImageGrayResponseCurve, GenericCapability> IMAGE_GRAY_RESPONSE_CURVE_TAG =
        new ImageDescriptionTag<>("ImageGrayResponseCurveTag", ImageGrayResponseCurve.class, GenericCapability.class);

    /**
     * Image halftone hints tag to identify the image halftone hints in an image description.
     */
    public static final ImageDescriptionTag<ImageHalftoneHints, GenericCapability> IMAGE_HALFTONE_HINTS_TAG =
        new ImageDescriptionTag<>("ImageHalftoneHintsTag", ImageHalftoneHints.class, GenericCapability.class);

    /**
     * Image original contents tag to identify the image original contents in an image description.
     */
    public static final ImageDescriptionTag<ImageOriginalContents, ImageOriginalContentsCapability> IMAGE_ORIGINAL_CONTENTS_TAG =
        new ImageDescriptionTag<>
        ("ImageOriginalContentsTag", ImageOriginalContents.class, ImageOriginalContentsCapability.class);

    /**
     * Image page context tag to identify the image page context in an image description.
     */
    public static final ImageDescriptionTag<ImagePageContext, GenericCapability> IMAGE_PAGE_CONTEXT_TAG =
        new ImageDescriptionTag<>("ImagePageContextTag", ImagePageContext.class, GenericCapability.class);

    /**
     * Image pixel size tag to identify the image pixel size in an image description.
     */
    public static final ImageDescriptionTag<ImagePixelCt2D, ImagePixelCt2DCapability> IMAGE_PIXEL_SIZE_TAG =
        new ImageDescriptionTag<>("ImagePixelSizeTag", ImagePixelCt2D.class, ImagePixelCt2DCapability.class);

    /**
     * Image planar configuration tag to identify the image planar configuration in an image description.
     */
    public static final ImageDescriptionTag<ImagePlanarConfiguration, ImagePlanarConfigurationCapability> IMAGE_PLANAR_CONFIGURATION_TAG =
        new ImageDescriptionTag<>
        ("ImagePlanarConfigurationTag", ImagePlanarConfiguration.class, ImagePlanarConfigurationCapability.class);

    /**
     * Image primary chromaticities tag to identify the image primary chromaticities in an image description.
     */
    public static final ImageDescriptionTag<ImageChromaticities, GenericCapability> IMAGE_PRIMARY_CHROMATICITIES_TAG =
        new ImageDescriptionTag<>("ImagePrimaryChromaticitiesTag", ImageChromaticities.class, GenericCapability.class);

    /**
     * Image reference black white tag to identify the image reference black white in an image description.
     */
    public static final ImageDescriptionTag<ImageReferenceArray, GenericCapability> IMAGE_REFERENCE_BLACK_WHITE_TAG =
        new ImageDescriptionTag<>("ImageReferenceBlackWhiteTag", ImageReferenceArray.class, GenericCapability.class);

    /**
     * Image transfer function tag to identify the image transfer function in an image description.
     */
    public static final ImageDescriptionTag<ImageTransferFunction, GenericCapability> IMAGE_TRANSFER_FUNCTION_TAG =
        new ImageDescriptionTag<>("ImageTransferFunctionTag", ImageTransferFunction.class, GenericCapability.class);

    /**
     * Image transfer range array tag to identify the image transfer range array in an image description.
     */
    public static final ImageDescriptionTag<ImageTransferRangeArray, GenericCapability> IMAGE_TRANSFER_RANGE_TAG =
        new ImageDescriptionTag<>("ImageTransferRangeTag", ImageTransferRangeArray.class, GenericCapability.class);

    /**
     * Image white point tag to identify the image white point in an image description.
     */
    public static final ImageDescriptionTag<ImageChromaticity, GenericCapability> IMAGE_WHITE_POINT_TAG =
        new ImageDescriptionTag<>("ImageWhitePointTag", ImageChromaticity.class, GenericCapability.class);

    /**
     * Image YCBCR coefficients tag to identify the image YCBCR coefficients in an image description.
     */
    public static final ImageDescriptionTag<ImageYCBCRCoefficients, GenericCapability> IMAGE_YCBCR_COEFFICIENTS_TAG =
        new ImageDescriptionTag<>("ImageYCBCRCoefficientsTag", ImageYCBCRCoefficients.class, GenericCapability.class);


    /**
     * Changing this value breaks deserialization of tags that were serialized before the change.
     */
    private static final long serialVersionUID = -476113902260466587L;

    /**
     * The constructor is private, so the static constants above are the only instances. Adding a
     * tag means adding a constant here.
     */
    private ImageDescriptionTag(final String tagName_p, final Class<T> typeClass_p, final Class<C> capabilityClass_p) {
        super(tagName_p, typeClass_p, capabilityClass_p);
    }

    /**
     * This override keeps each deserialized tag resolving to its canonical constant, so identity
     * comparisons still match the static fields. Removing it could give deserialized maps tags
     * that equal no constant.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

}
