package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.documentparameters.AnnotationDescriptionSet;
import net.obsalio.dci.documentparameters.AnnotationDescriptionSetCapability;
import net.obsalio.dci.documentparameters.DeimpositionDefinition;
import net.obsalio.dci.documentparameters.EnhancedAnnotationList;
import net.obsalio.dci.documentparameters.EnhancedAnnotationListCapability;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSet;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSetCapability;
import net.obsalio.dci.documentparameters.ImpositionCapability;
import net.obsalio.dci.documentparameters.ImpositionDefinition;
import net.obsalio.mfptypes.Coordinates2D;
import net.obsalio.mfptypes.Coordinates2DCapability;
import net.obsalio.mfptypes.DocPlex;
import net.obsalio.mfptypes.DocPlexCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.mfptypes.MediaFeedDirection;
import net.obsalio.mfptypes.MediaFeedDirectionCapability;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.PaperSizeCapability;
import net.obsalio.mfptypes.ScaledSettingCapability;
import net.obsalio.mfptypes.images.ImagePrescription;
import net.obsalio.mfptypes.images.ImagePrescriptionCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.UniversalSizeValue;
import net.obsalio.types.UniversalSizeValueCapability;
import net.obsalio.types.support.ValueTag;

/**
 * A parameter that may influence the process of scanning.
 */
public final class ScanParameter<T, C> extends ValueTag<T, C> {
    
    /**
     * Background color to be added for any non-photographed portion of the document.
     * <p>
     * Also known as <i>Substitute Background Colour</i> or similar.
     */    
	public static final ScanParameter<ColorSpecification, ColorSpecificationCapability> SCAN_ADD_BACKGROUND_COLOR_PARAM 
		= new ScanParameter<ColorSpecification, ColorSpecificationCapability>("ScanAddBackgroundColorParam", ColorSpecification.class, ColorSpecificationCapability.class);
	
	/**
	 * Degree of automatic color detection. 
	 * <p>
	 * Given as a percent of the maximum allowed settings (percent full scale).
	 * This threshold specifies when to capture data as color or gray.  This includes thresholds 
	 * for multi-plexed color scanning.
	 */    	
	public static final ScanParameter<Byte, ScaledSettingCapability> SCAN_AUTO_COLOR_THRESHOLD_PARAM 
		= new ScanParameter<Byte, ScaledSettingCapability>("ScanAutoColorThresholdParam", Byte.class, ScaledSettingCapability.class);	
	
	/**
	 * Background erasure parameter setting.
	 * <p>
	 * Given as a percent of the maximum allowed settings (percent full scale).
	 * The values of the offerings would be a percent from full erasure of the entire portion that was 
	 * not written on, to full dark. This is a generic mechanism to erase
	 * stray marks without capturing the whole page image.
	 * <p>
	 * Also known as <i>Background Erasure Threshold</i> or similar.
	 */    	
	public static final ScanParameter<Byte, ScaledSettingCapability> SCAN_BACKGROUND_ERASE_PARAM 
		= new ScanParameter<Byte, ScaledSettingCapability>("ScanBackgroundEraseParam", Byte.class, ScaledSettingCapability.class);	
	
	/**
	 * Reverse side erasure parameter setting.
	 * <p>
	 * Given as a percent of the maximum allowed settings (percent full scale).
	 * The erasure parameter is a percent from full erasure of the document brightness 
	 * to full dark. This prevents the back of 
     * a page from bleeding through into an image of the front.
	 */    	
	public static final ScanParameter<Byte, ScaledSettingCapability> SCAN_BACKSIDE_ERASE_PARAM 
		= new ScanParameter<Byte, ScaledSettingCapability>("ScanBacksideEraseParam", Byte.class, ScaledSettingCapability.class);	
	
	/**
	 * Enable/disable the scan of images in bands.
	 * <p>
	 * When this feature is enabled, a document is scanned in 'bands' instead of 
	 * one continuous image. Useful to prevent memory allocation problems when scanning 
	 * large images.
	 */    	
	public static final ScanParameter<Boolean, BooleanCapability> SCAN_BANDED_IMAGES_PARAM 
		= new ScanParameter<Boolean, BooleanCapability>("ScanBandedImagesParam", Boolean.class, BooleanCapability.class);	
	
	/**
	 * Behaviour when a bank note is detected.
	 */    	
	public static final ScanParameter<ScanBankNoteActionType, ScanBankNoteActionTypeCapability> SCAN_BANK_NOTE_ACTION_PARAM 
		= new ScanParameter<ScanBankNoteActionType, ScanBankNoteActionTypeCapability>("ScanBankNoteActionParam", ScanBankNoteActionType.class, ScanBankNoteActionTypeCapability.class);	
	
	/**
	 * Brightness adjustment parameter setting.
	 * <p>
	 * Given as a percent of the maximum allowed settings (percent full scale).
	 * Values on the range (0-100) are given equal behavior for each supported
     * color or gray scanning mode. The range is normalized so that 0 is equivalent to the lowest 
     * brightness setting and 100 is to the highest brightness setting.
	 */    	
	public static final ScanParameter<Byte, ScaledSettingCapability> SCAN_BRIGHTNESS_PARAM 
		= new ScanParameter<Byte, ScaledSettingCapability>("ScanBrightnessParam", Byte.class, ScaledSettingCapability.class);	
	
	/**
     * Per color plane density adjustment levels.
     * <p>
     * Given in percent full scale levels for each color plane.
	 * Basic color density is a mechanism for per color plan tweaks that 
	 * may be needed for balancing color scanning.
	 * All values are in percent full scaled values.
	 */    	
	public static final ScanParameter<ScanCMYKFineDensity, ScanCMYKFineDensityCapability> SCAN_CMYK_FINE_DENSITY_PARAM 
		= new ScanParameter<ScanCMYKFineDensity, ScanCMYKFineDensityCapability>("ScanCMYKFineDensityParam", ScanCMYKFineDensity.class, ScanCMYKFineDensityCapability.class);	
	
	/**
     * CMYK under-color parameters.
     * <p>
     * Given as four percentage values for each color.
     * <p>
     * Also known as <i>UNDER COLOR REMOVE</i> or similar.
	 */    	
	public static final ScanParameter<ScanCMYKSettings, ScanCMYKSettingsCapability> SCAN_CMYK_UNDER_COLOR_REMOVAL_PARAM 
		= new ScanParameter<ScanCMYKSettings, ScanCMYKSettingsCapability>("ScanCMYKUnderColorRemovalParam", ScanCMYKSettings.class, ScanCMYKSettingsCapability.class);	
	
	/**
     * Color balance settings.
     * <p>
     * This setting is used to balance foreground color with a compensating 
     * background color.
     * <p>
     * Also known as <i>EQUALISE</i> or similar.
	 */    	
	public static final ScanParameter<ScanColorPairSettings, ScanColorPairSettingsCapability> SCAN_COLOR_BALANCE_PARAM 
		= new ScanParameter<ScanColorPairSettings, ScanColorPairSettingsCapability>("ScanColorBalanceParam", ScanColorPairSettings.class, ScanColorPairSettingsCapability.class);	

	/**
     * Desired color mode.
	 */    	
	public static final ScanParameter<ScanColorMode, ScanColorModeCapability> SCAN_COLOR_MODE_PARAM 
		= new ScanParameter<ScanColorMode, ScanColorModeCapability>("ScanColorModeParam", ScanColorMode.class, ScanColorModeCapability.class);	
	
	/**
	 * Contrast adjustment parameter setting.
	 * <p>
	 * Given as a percent of the maximum allowed settings (percent full scale).
     * Takes a value 0-100 percent. Each scanning mode will apply the value according to the capability.
     * The range is normalized so that 0 is equivalent to the lowest contrast setting 
     * and 100 is to the highest contrast setting.
	 */    	
	public static final ScanParameter<Byte, ScaledSettingCapability> SCAN_CONTRAST_PARAM 
		= new ScanParameter<Byte, ScaledSettingCapability>("ScanContrastParam", Byte.class, ScaledSettingCapability.class);	
	
	/** 
	 * Modify scan sensitivity to image features.
     * <p>
     * Evaluate scanned pixels arranged in blocks by area coverage and/or gray tone rather 
     * than as individual pixels. Good for reproducing images in black and white or gray-scale.
	 */    	
	public static final ScanParameter<Boolean, BooleanCapability> SCAN_GRAY_ENHANCEMENT_PARAM 
		= new ScanParameter<Boolean, BooleanCapability>("ScanGrayEnhancementParam", Boolean.class, BooleanCapability.class);	

	/**
	 * Hue adjustment settings per color.
	 */    	
	public static final ScanParameter<ScanCMYRGBSettings, ScanCMYRGBSettingsCapability> SCAN_HUE_PARAM 
		= new ScanParameter<ScanCMYRGBSettings, ScanCMYRGBSettingsCapability>("ScanHueParam", ScanCMYRGBSettings.class, ScanCMYRGBSettingsCapability.class);	

	/**
	 * Convert colors in an image into a negative-like image.
	 */    	
	public static final ScanParameter<Boolean, BooleanCapability> SCAN_NEGATIVE_PARAM 
		= new ScanParameter<Boolean, BooleanCapability>("ScanNegativeParam", Boolean.class, BooleanCapability.class);	
	
	/**
	 * Scanned image mode (document output mode).
	 */    	
	public static final ScanParameter<ScanModeType, ScanModeTypeCapability> SCAN_MODE_PARAM 
		= new ScanParameter<ScanModeType, ScanModeTypeCapability>("ScanModeParam", ScanModeType.class, ScanModeTypeCapability.class);	
	
	/**
	 * Selected imaging characteristics.
	 */    	
	public static final ScanParameter<ImagePrescription, ImagePrescriptionCapability> SCAN_IMAGE_FORMAT_PARAM 
		= new ScanParameter<ImagePrescription, ImagePrescriptionCapability>("ScanImageFormatParam", ImagePrescription.class, ImagePrescriptionCapability.class);	

	/**
     * Book scan mode, like left-/right-bound.
     * <p>
     * This parameter captures the essential settings to adequately scan books or 
     * similarly constructed objects, as well as mixed-size documents.
	 *  <p>
	 * Also known as <i>Book Capture Mode</i> or similar.
	 */    	
	public static final ScanParameter<BookScanInfo, BookScanInfoCapability> SCAN_INPUT_DOC_BOOK_SCAN_PARAM 
		= new ScanParameter<BookScanInfo, BookScanInfoCapability>("ScanInputDocBookScanParam", BookScanInfo.class, BookScanInfoCapability.class);	
	
	/**
	 * Bottom edge clearance (above output).
	 * <p>
	 * Defines the distance between the bottom edge of the original document and the lower edge of the output surface.
	 * <p>
	 * Also known as <i>Bottom Edge Erase</i> or similar.
	 */    	
	public static final ScanParameter<UniversalSizeValue, UniversalSizeValueCapability> SCAN_INPUT_DOC_BOTTOM_EDGE_ERASE_PARAM 
		= new ScanParameter<UniversalSizeValue, UniversalSizeValueCapability>("ScanInputDocBottomEdgeEraseParam", UniversalSizeValue.class, UniversalSizeValueCapability.class);		
	
	/**
	 * De-imposed document settings.
	 */    	
	public static final ScanParameter<DeimpositionDefinition, ImpositionCapability> SCAN_INPUT_DOC_DEIMPOSITION_PARAM 
		= new ScanParameter<DeimpositionDefinition, ImpositionCapability>("ScanInputDocDeimpositionParam", DeimpositionDefinition.class, ImpositionCapability.class);	

	/**
	 * Initial values for brightness, color mode, and contrast based on the image content of the document.
	 */    	
	public static final ScanParameter<InputDocImageContentSet, InputDocImageContentSetCapability> SCAN_INPUT_DOC_IMAGE_CONTENT_TYPE_PARAM 
		= new ScanParameter<InputDocImageContentSet, InputDocImageContentSetCapability>("ScanInputDocImageContentTypeParam", InputDocImageContentSet.class, InputDocImageContentSetCapability.class);	
	
	/**
	 * Left edge clearance (right of output).
	 * <p>
	 * Includes position and size of this portion of the output.
	 * <p>
	 * Defines the distance between the left edge of the original document and the right edge of the output surface.
	 * <p>
	 * Also known as <i>Left Edge Erase</i> or similar.
	 */    	
	public static final ScanParameter<UniversalSizeValue, UniversalSizeValueCapability> SCAN_INPUT_DOC_LEFT_EDGE_ERASE_PARAM 
		= new ScanParameter<UniversalSizeValue, UniversalSizeValueCapability>("ScanInputDocLeftEdgeEraseParam", UniversalSizeValue.class, UniversalSizeValueCapability.class);	

	/**
	 * Fixed media feed direction.
	 * <p>
	 * Feeding of originals into the MFP.
	 */    	
	public static final ScanParameter<MediaFeedDirection, MediaFeedDirectionCapability> SCAN_INPUT_DOC_MEDIA_FEED_PARAM 
		= new ScanParameter<MediaFeedDirection, MediaFeedDirectionCapability>("ScanInputDocMediaFeedParam", MediaFeedDirection.class, MediaFeedDirectionCapability.class);	
	
	/**
	 * Confirmed size of inputted document.
	 */    	
	public static final ScanParameter<PaperSize, PaperSizeCapability> SCAN_INPUT_DOC_MEDIA_SIZE_PARAM 
		= new ScanParameter<PaperSize, PaperSizeCapability>("ScanInputDocMediaSizeParam", PaperSize.class, PaperSizeCapability.class);	
	
	/**
	 * Distance from the point of origin relative to center.
	 * <p>
	 * For the original size, defined as the distance from the left edge of the original document to the center of the output surface on the X axis, 
	 * and the distance from the top edge of the original document to the center of the output surface on the Y axis.
	 * <p>
	 * Also known as <i>Original Size</i> or similar.
	 */    	
	public static final ScanParameter<Coordinates2D, Coordinates2DCapability> SCAN_INPUT_DOC_ORIGIN_PARAM 
		= new ScanParameter<Coordinates2D, Coordinates2DCapability>("ScanInputDocOriginParam", Coordinates2D.class, Coordinates2DCapability.class);	
	
	/**
     * Paper type of the document, such as bidirectional, double plex, etc.
	 */    	
	public static final ScanParameter<InputDocPaperType, InputDocPaperTypeCapability> SCAN_INPUT_DOC_PAPER_TYPE_PARAM 
		= new ScanParameter<InputDocPaperType, InputDocPaperTypeCapability>("ScanInputDocPaperTypeParam", InputDocPaperType.class, InputDocPaperTypeCapability.class);	
	
	/**
	 * Side to scan on.
	 * <p>
	 * Also known as <i>Original Image Format</i> or similar.
	 */    	
	public static final ScanParameter<DocPlex, DocPlexCapability> SCAN_INPUT_DOC_PLEX_PARAM 
		= new ScanParameter<DocPlex, DocPlexCapability>("ScanInputDocPlexParam", DocPlex.class, DocPlexCapability.class);	
	
	/**
	 * Right edge clearance (left of output).
	 * <p>
	 * Includes position and size of this portion of the output.
	 * <p>
	 * Defines the distance between the right edge of the original document and the left edge of the output surface.
	 * <p>
	 * Also known as <i>Right Edge Erase</i> or similar.
	 */    	
	public static final ScanParameter<UniversalSizeValue, UniversalSizeValueCapability> SCAN_INPUT_DOC_RIGHT_EDGE_ERASE_PARAM 
		= new ScanParameter<UniversalSizeValue, UniversalSizeValueCapability>("ScanInputDocRightEdgeEraseParam", UniversalSizeValue.class, UniversalSizeValueCapability.class);	

	/**
	 * Top edge clearance (below output).
	 * <p>
	 * Defines the distance between the top edge of the original document and the top edge of the output surface.
	 * <p>
	 * Also known as <i>Top Edge Erase</i> or similar.
	 */    	
	public static final ScanParameter<UniversalSizeValue, UniversalSizeValueCapability> SCAN_INPUT_DOC_TOP_EDGE_ERASE_PARAM 
		= new ScanParameter<UniversalSizeValue, UniversalSizeValueCapability>("ScanInputDocTopEdgeEraseParam", UniversalSizeValue.class, UniversalSizeValueCapability.class);	
	
	/**
	 * Type of scanning equipment.
	 */    	
	public static final ScanParameter<ScanMechanicalType, ScanMechanicalTypeCapability> SCAN_MECHANICAL_TYPE_PARAM 
		= new ScanParameter<ScanMechanicalType, ScanMechanicalTypeCapability>("ScanMechanicalTypeParam", ScanMechanicalType.class, ScanMechanicalTypeCapability.class);	
	
	/**
	 * Per-page annotations.
	 */    
    @Deprecated
	public static final ScanParameter<AnnotationDescriptionSet, AnnotationDescriptionSetCapability> SCAN_OUTPUT_DOC_ANNOTATIONS_PARAM
		= new ScanParameter<AnnotationDescriptionSet, AnnotationDescriptionSetCapability>("ScanOutputDocAnnotationsParam", AnnotationDescriptionSet.class, AnnotationDescriptionSetCapability.class);	
	
	/**
	 * Per-page annotations with rotation angle.
	 */
    public static final ScanParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability> SCAN_OUTPUT_DOC_ANNOTATIONS_WITH_ROTATION_PARAM
        = new ScanParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability>("ScanOutputDocAnnotationsWithRotationParam", ExtendedAnnotationWithRotationDescriptionSet.class, ExtendedAnnotationWithRotationDescriptionSetCapability.class);

    /**
     * Enhanced per-page annotations.
     * <p>
     * Note: See {@link EnhancedAnnotationList} for more considerations.
     */
    public static final ScanParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability> SCAN_OUTPUT_DOC_ENHANCED_ANNOTATIONS_PARAM
        = new ScanParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability>("ScanOutputDocEnhancedAnnotationsParam", EnhancedAnnotationList.class, EnhancedAnnotationListCapability.class);

	/**
	 * Imposed document settings.
	 */    	
	public static final ScanParameter<ImpositionDefinition, ImpositionCapability> SCAN_OUTPUT_DOC_IMPOSITION_PARAM 
		= new ScanParameter<ImpositionDefinition, ImpositionCapability>("ScanOutputDocImpositionParam", ImpositionDefinition.class, ImpositionCapability.class);	

	/**
     * How many segments to image on single sheet of output media.
	 */    	
	public static final ScanParameter<Integer, ItemPositiveNumberCapability> SCAN_OUTPUT_DOC_IMPOSITION_SEGMENT_SIZE_PARAM 
		= new ScanParameter<Integer, ItemPositiveNumberCapability>("ScanOutputDocImpositionSegmentSizeParam", Integer.class, ItemPositiveNumberCapability.class);	

	/**
	 * Side margins for associated side of output media.
	 * <p>
	 * Pre-defined format to free up a margin for binder-related marks.
	 */    	
	public static final ScanParameter<Coordinates2D, Coordinates2DCapability> SCAN_OUTPUT_DOC_MARGIN_SHIFT_BACK_PARAM 
		= new ScanParameter<Coordinates2D, Coordinates2DCapability>("ScanOutputDocMarginShiftBackParam", Coordinates2D.class, Coordinates2DCapability.class);	
	
	/**
	 * Side margins for associated side of output media.
	 * <p>
	 * Pre-defined format to free up a margin for binder-related marks.
	 */    	
	public static final ScanParameter<Coordinates2D, Coordinates2DCapability> SCAN_OUTPUT_DOC_MARGIN_SHIFT_FRONT_PARAM 
		= new ScanParameter<Coordinates2D, Coordinates2DCapability>("ScanOutputDocMarginShiftFrontParam", Coordinates2D.class, Coordinates2DCapability.class);	

	/**
	 * Saturation adjustment parameter setting (HSL).
	 * <p>
	 * Given as a percent of the maximum allowed settings (percent full scale).
     * Takes a value 0-100 percent. Each scanning mode will apply the value according to the capability.
     * The range is normalized so that 0 is equivalent to the lowest saturation setting
     * and 100 is to the highest saturation setting.
	 */    	
	public static final ScanParameter<ScanCMYRGBSettings, ScanCMYRGBSettingsCapability> SCAN_SATURATION_PARAM 
		= new ScanParameter<ScanCMYRGBSettings, ScanCMYRGBSettingsCapability>("ScanSaturationParam", ScanCMYRGBSettings.class, ScanCMYRGBSettingsCapability.class);	
	
	/**
	 * Sharpness adjustment parameter setting.
	 * <p>
	 * Given as a percent of the maximum allowed settings (percent full scale).
     * Takes a value 0-100 percent. Each scanning mode will apply the value according to the capability.
     * The range is normalized so that 0 is equivalent to the lowest sharpness setting
     * and 100 is to the highest sharpness setting.
	 */    	
	public static final ScanParameter<Byte, ScaledSettingCapability> SCAN_SHARPNESS_PARAM 
		= new ScanParameter<Byte, ScaledSettingCapability>("ScanSharpnessParam", Byte.class, ScaledSettingCapability.class);	

	/**
     * Attempt to substitute a color on the output.
     * <p>
     * This is also known as Simple Hue Substitution and is the color 'selection' for a color
     * substitution or replacement feature or other similar feature (e.g. Print Hue Substitution). 
	 */    	
	public static final ScanParameter<ScanSimpleHueSubstitutions, ScanSimpleHueSubstitutionsCapabliity> SCAN_SIMPLE_HUE_SUBSTITUTION_PARAM 
		= new ScanParameter<ScanSimpleHueSubstitutions, ScanSimpleHueSubstitutionsCapabliity>
	    	("ScanSimpleHueSubstitutionParam", ScanSimpleHueSubstitutions.class, ScanSimpleHueSubstitutionsCapabliity.class);	
	
	// Constructor
	
	private ScanParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		// The constructor is private, so the constants declared above are the complete set of scan
		// parameters; adding one means adding a constant here. The name string and the two classes
		// passed to the base pair each tag with its value type T and capability type C, which the
		// typed get and put methods in the value maps rely on for their unchecked casts.
		super(name_p, typeClass_p, capabilityClass_p);
	}		
	
    /**
     * Deserialization goes through readResolve so that a tag read back from a stream resolves
     * through the base class rather than remaining a fresh copy. Identity comparison of tags, and
     * lookups in the maps keyed by them, depend on that resolution. The override keeps the hook on
     * this final class while delegating all the work to the base.
     */
    @Override
    protected Object readResolve() {
        // Delegation only; the base class decides which existing instance the deserialized tag
        // maps to, presumably by the name string given at construction.
        return super.readResolve();
    }    
    
	// Serialization
	
	private static final long serialVersionUID = 5326756093597954543L;
}
