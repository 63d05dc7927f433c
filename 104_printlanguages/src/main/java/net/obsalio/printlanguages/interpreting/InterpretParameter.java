/*
 * Declares the interpretation tags as shared static constants. Each is built from a name string,
 * the Java class of its value and the Java class of the capability that describes which values a
 * device supports. The two generic parameters flow into the value, capability and tag-set maps of
 * this package, whose get, put, remove and containsTag methods take an InterpretParameter<T, C>.
 * That binds a stored value to T and a stored capability to C at compile time, so reads need no
 * cast at the call site. Many settings come as a default and an override constant with the same
 * type arguments. Because the constructor is package-private, only code in this package can create
 * new tags.
 */
package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.documentparameters.EnhancedAnnotationList;
import net.obsalio.dci.documentparameters.EnhancedAnnotationListCapability;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSet;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSetCapability;
import net.obsalio.dci.documentparameters.SheetInterleaveType;
import net.obsalio.dci.documentparameters.SheetInterleaveTypeCapability;
import net.obsalio.mfptypes.Charset;
import net.obsalio.mfptypes.CharsetCapability;
import net.obsalio.mfptypes.Compression;
import net.obsalio.mfptypes.CompressionCapability;
import net.obsalio.mfptypes.CopyCountCapability;
import net.obsalio.mfptypes.CoverType;
import net.obsalio.mfptypes.CoverTypeCapability;
import net.obsalio.mfptypes.DocPlex;
import net.obsalio.mfptypes.DocPlexCapability;
import net.obsalio.mfptypes.DocumentOffsetType;
import net.obsalio.mfptypes.DocumentOffsetTypeCapability;
import net.obsalio.mfptypes.ExtendedPageSelection;
import net.obsalio.mfptypes.ExtendedPageSelectionCapability;
import net.obsalio.mfptypes.FinishingList;
import net.obsalio.mfptypes.FinishingListCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.mfptypes.Locale;
import net.obsalio.mfptypes.LocaleCapability;
import net.obsalio.mfptypes.Orientation;
import net.obsalio.mfptypes.OrientationCapability;
import net.obsalio.mfptypes.OutputStacker;
import net.obsalio.mfptypes.OutputStackerCapability;
import net.obsalio.mfptypes.PageSelection;
import net.obsalio.mfptypes.PageSelectionCapability;
import net.obsalio.mfptypes.Resolution2D;
import net.obsalio.mfptypes.Resolution2DCapability;
import net.obsalio.mfptypes.RotationType;
import net.obsalio.mfptypes.RotationTypeCapability;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitution;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitutionCapabilities;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitutionList;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitutionListCapability;
import net.obsalio.printlanguages.printdataproduction.InterpretContext;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ValueTag;

/**
 * <p>
 * Class defining all data information request parameter of the interpreting/composition service. Inherits from {@link ValueTag}.
 * </p><p>
 * The interpretation tags are defined according to their supported type interface (in generic) and capability interface to test if value is supported or not. This is
 * necessary in order to be able to filter easily on supported tags instead of having to scan value one by one and adhoc selection of tags when doing a request to
 * another device. This is also important as some set of tags cannot be taken as is by every device.
 * </p>
 *
 * @param <T>
 *            Class describing the value of the tag
 * @param <C>
 *            Capability of the device to support or not the tag
 */
public class InterpretParameter<T, C> extends ValueTag<T, C> {

    /**
     * serial version uid for class
     */
    private static final long serialVersionUID = -4386693135270195460L;

    /**
     * Every new tags added to the interpretation dictionary must be added below this comment
     */

    public final static InterpretParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability> COMPOSE_ANNOTATIONS_DEFAULT_PARAM = new InterpretParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability>(
            "ComposeAnnotationsDefaultParam", ExtendedAnnotationWithRotationDescriptionSet.class, ExtendedAnnotationWithRotationDescriptionSetCapability.class);

    /**
     * Has the same value class and capability class as the default constant just above. The same
     * ExtendedAnnotationWithRotationDescriptionSet value type-checks for both, and only the name
     * string tells the two tags apart.
     */
    public final static InterpretParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability> COMPOSE_ANNOTATIONS_OVERRIDE_PARAM = new InterpretParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability>(
            "ComposeAnnotationsOverrideParam", ExtendedAnnotationWithRotationDescriptionSet.class, ExtendedAnnotationWithRotationDescriptionSetCapability.class);

    /**
     * Holds a Boolean with a BooleanCapability. A caller writes
     * put(INTERPRET_AUTO_FIT_DEFAULT_PARAM, Boolean.TRUE) on an InterpretParameterValuesCreator
     * and gets a Boolean back from get without casting, since T is fixed to Boolean by this
     * declaration.
     */
    public final static InterpretParameter<Boolean, BooleanCapability> INTERPRET_AUTO_FIT_DEFAULT_PARAM = new InterpretParameter<Boolean, BooleanCapability>("InterpretAutoFitDefaultParam",
            Boolean.class, BooleanCapability.class);

    /**
     * The name differs from the default tag only by "Override" in place of "Default". That string
     * is what ValueTag receives as the tag's name, so editing it changes how this tag is referred
     * to.
     */
    public final static InterpretParameter<Boolean, BooleanCapability> INTERPRET_AUTO_FIT_OVERRIDE_PARAM = new InterpretParameter<Boolean, BooleanCapability>("InterpretAutoFitOverrideParam",
            Boolean.class, BooleanCapability.class);

    // FRONT BACK COVER
    public final static InterpretParameter<CoverType, CoverTypeCapability> INTERPRET_BACK_COVER_DEFAULT_PARAM = new InterpretParameter<CoverType, CoverTypeCapability>("InterpretBackCoverDefaultParam",
            CoverType.class, CoverTypeCapability.class);

    /**
     * Uses the same CoverType and CoverTypeCapability pairing as the front cover tags further
     * down. A CoverType value built for the front cover therefore also type-checks here.
     */
    public final static InterpretParameter<CoverType, CoverTypeCapability> INTERPRET_BACK_COVER_OVERRIDE_PARAM = new InterpretParameter<CoverType, CoverTypeCapability>("InterpretBackCoverOverrideParam",
            CoverType.class, CoverTypeCapability.class);

    // CHARSET PARAMS
    public final static InterpretParameter<Charset, CharsetCapability> INTERPRET_CHARSET_PARAM = new InterpretParameter<Charset, CharsetCapability>("InterpretCharsetParam", Charset.class,
            CharsetCapability.class);

    // FINISHINGS PARAMS
    public final static InterpretParameter<Boolean, BooleanCapability> INTERPRET_COLLATE_DEFAULT_PARAM = new InterpretParameter<Boolean, BooleanCapability>("InterpretCollateDefaultParam",
            Boolean.class, BooleanCapability.class);

    /**
     * Collate override keeps the Boolean and BooleanCapability pairing of its default. A value
     * taken from one can be put under the other without conversion.
     */
    public final static InterpretParameter<Boolean, BooleanCapability> INTERPRET_COLLATE_OVERRIDE_PARAM = new InterpretParameter<Boolean, BooleanCapability>("InterpretCollateOverrideParam",
            Boolean.class, BooleanCapability.class);

    /**
     * InterpretColorMode and InterpretColorModeCapability have no import, so they are resolved
     * from this same package. Moving either type out of the package needs an import added here.
     */
    public final static InterpretParameter<InterpretColorMode, InterpretColorModeCapability> INTERPRET_COLOR_MODE_DEFAULT_PARAM = new InterpretParameter<InterpretColorMode, InterpretColorModeCapability>(
            "InterpretColorModeDefaultParam", InterpretColorMode.class, InterpretColorModeCapability.class);

    public final static InterpretParameter<InterpretColorMode, InterpretColorModeCapability> INTERPRET_COLOR_MODE_OVERRIDE_PARAM = new InterpretParameter<InterpretColorMode, InterpretColorModeCapability>(
            "InterpretColorModeOverrideParam", InterpretColorMode.class, InterpretColorModeCapability.class);

    /**
     * Copies are typed as Short, not Integer. Writing put(INTERPRET_COPIES_DEFAULT_PARAM, 3) does
     * not compile, because the int literal autoboxes to Integer while T is Short; the caller
     * passes (short) 3 instead. The capability is the dedicated CopyCountCapability rather than a
     * general number capability.
     */
    public final static InterpretParameter<Short, CopyCountCapability> INTERPRET_COPIES_DEFAULT_PARAM = new InterpretParameter<Short, CopyCountCapability>("InterpretCopiesDefaultParam",
            Short.class, CopyCountCapability.class);

    /**
     * Shares Short and CopyCountCapability with the default copies tag. Any value read back
     * through either tag is a Short, so it cannot exceed 32767.
     */
    public final static InterpretParameter<Short, CopyCountCapability> INTERPRET_COPIES_OVERRIDE_PARAM = new InterpretParameter<Short, CopyCountCapability>("InterpretCopiesOverrideParam",
            Short.class, CopyCountCapability.class);

    // COMPRESSION OF INPUT DATA
    public final static InterpretParameter<Compression, CompressionCapability> INTERPRET_DATA_COMPRESSION_PARAM = new InterpretParameter<Compression, CompressionCapability>(
            "InterpretDataCompressionParam", Compression.class, CompressionCapability.class);

    /**
     * DataProcessingModeType and its capability come from this package, as there is no import for
     * them. This tag has a single constant, with no default and override split.
     */
    public final static InterpretParameter<DataProcessingModeType, DataProcessingModeTypeCapability> INTERPRET_DATA_PROCESSING_MODE_PARAM = new InterpretParameter<DataProcessingModeType, DataProcessingModeTypeCapability>(
            "InterpretDataProcessingModeParam", DataProcessingModeType.class, DataProcessingModeTypeCapability.class);

    /**
     * Enhanced annotations carry an EnhancedAnnotationList, a different value type from the
     * ExtendedAnnotationWithRotationDescriptionSet of the compose annotation tags at the top. A
     * value for one family will not compile when put under the other.
     */
    public final static InterpretParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability> INTERPRET_ENHANCED_ANNOTATIONS_DEFAULT_PARAM = new InterpretParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability>(
            "InterpretEnhancedAnnotationsDefaultParam", EnhancedAnnotationList.class, EnhancedAnnotationListCapability.class);

    public final static InterpretParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability> INTERPRET_ENHANCED_ANNOTATIONS_OVERRIDE_PARAM = new InterpretParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability>(
            "InterpretEnhancedAnnotationsOverrideParam", EnhancedAnnotationList.class, EnhancedAnnotationListCapability.class);

    /**
     * The value is a FinishingList, so one entry under this tag carries the whole list rather than
     * one tag per finishing. The override constant just below uses the same pairing.
     */
    public final static InterpretParameter<FinishingList, FinishingListCapability> INTERPRET_FINISHINGS_DEFAULT_PARAM = new InterpretParameter<FinishingList, FinishingListCapability>(
            "InterpretFinishingsDefaultParam", FinishingList.class, FinishingListCapability.class);

    public final static InterpretParameter<FinishingList, FinishingListCapability> INTERPRET_FINISHINGS_OVERRIDE_PARAM = new InterpretParameter<FinishingList, FinishingListCapability>(
            "InterpretFinishingsOverrideParam", FinishingList.class, FinishingListCapability.class);

    // FRONT BACK COVER
    public final static InterpretParameter<CoverType, CoverTypeCapability> INTERPRET_FRONT_COVER_DEFAULT_PARAM = new InterpretParameter<CoverType, CoverTypeCapability>(
            "InterpretFrontCoverDefaultParam", CoverType.class, CoverTypeCapability.class);

    /**
     * Front cover override uses the same CoverType pairing as the back cover tags above. Covers
     * are split into front and back tags rather than one tag with a side field.
     */
    public final static InterpretParameter<CoverType, CoverTypeCapability> INTERPRET_FRONT_COVER_OVERRIDE_PARAM = new InterpretParameter<CoverType, CoverTypeCapability>(
            "InterpretFrontCoverOverrideParam", CoverType.class, CoverTypeCapability.class);

    // HOMOGENEOUS STREAM
    public final static InterpretParameter<Boolean, BooleanCapability> INTERPRET_HOMOGENEOUS_STREAM_PARAM = new InterpretParameter<Boolean, BooleanCapability>(
            "InterpretHomogeneousStreamParam", Boolean.class, BooleanCapability.class);

    /**
     * This is the one tag here whose capability class is GenericCapability instead of a
     * type-specific capability. Its value type InterpretContext comes from the printdataproduction
     * package rather than the mfptypes or documentparameters packages.
     */
    public final static InterpretParameter<InterpretContext, GenericCapability> INTERPRET_INITIAL_CONTEXT_PARAM = new InterpretParameter<InterpretContext, GenericCapability>(
            "InterpretInitialContextParam", InterpretContext.class, GenericCapability.class);

    /**
     * The Locale here is net.obsalio.mfptypes.Locale, as imported at the top, not
     * java.util.Locale. Passing a java.util.Locale to put with this tag does not compile.
     */
    public final static InterpretParameter<Locale, LocaleCapability> INTERPRET_LANGUAGE_PARAM = new InterpretParameter<Locale, LocaleCapability>("InterpretLanguageParam", Locale.class,
            LocaleCapability.class);

    /**
     * Media tags hold a MediaReferenceWithSubstitutionList with its list capability. The
     * interleave media tags below hold a single MediaReferenceWithSubstitution with
     * MediaReferenceWithSubstitutionCapabilities, so values from the two families are not
     * interchangeable.
     */
    public final static InterpretParameter<MediaReferenceWithSubstitutionList, MediaReferenceWithSubstitutionListCapability> INTERPRET_MEDIA_DEFAULT_PARAM = new InterpretParameter<MediaReferenceWithSubstitutionList, MediaReferenceWithSubstitutionListCapability>(
            "InterpretMediaDefaultParam", MediaReferenceWithSubstitutionList.class, MediaReferenceWithSubstitutionListCapability.class);

    public final static InterpretParameter<MediaReferenceWithSubstitutionList, MediaReferenceWithSubstitutionListCapability> INTERPRET_MEDIA_OVERRIDE_PARAM = new InterpretParameter<MediaReferenceWithSubstitutionList, MediaReferenceWithSubstitutionListCapability>(
            "InterpretMediaOverrideParam", MediaReferenceWithSubstitutionList.class, MediaReferenceWithSubstitutionListCapability.class);

    /**
     * Number-up uses Integer with ItemPositiveNumberCapability, unlike copies, which use Short.
     * Here put(INTERPRET_NUMBER_UP_DEFAULT_PARAM, 4) compiles through plain autoboxing.
     */
    public final static InterpretParameter<Integer, ItemPositiveNumberCapability> INTERPRET_NUMBER_UP_DEFAULT_PARAM = new InterpretParameter<Integer, ItemPositiveNumberCapability>(
            "InterpretNumberUpDefaultParam", Integer.class, ItemPositiveNumberCapability.class);

    public final static InterpretParameter<Integer, ItemPositiveNumberCapability> INTERPRET_NUMBER_UP_OVERRIDE_PARAM = new InterpretParameter<Integer, ItemPositiveNumberCapability>(
            "InterpretNumberUpOverrideParam", Integer.class, ItemPositiveNumberCapability.class);

    // ORIENTATION PARAMS
    public final static InterpretParameter<Orientation, OrientationCapability> INTERPRET_ORIENTATION_OVERRIDE_PARAM = new InterpretParameter<Orientation, OrientationCapability>(
            "InterpretOrientationOverrideParam", Orientation.class, OrientationCapability.class);

    /**
     * The orientation override constant is declared just before this one. This base tag has no
     * "Default" in its name, and both use Orientation with OrientationCapability.
     */
    public final static InterpretParameter<Orientation, OrientationCapability> INTERPRET_ORIENTATION_PARAM = new InterpretParameter<Orientation, OrientationCapability>(
            "InterpretOrientationParam", Orientation.class, OrientationCapability.class);

    /**
     * Output delivery rotation takes a RotationType. The default and override constants share
     * RotationTypeCapability.
     */
    public final static InterpretParameter<RotationType, RotationTypeCapability> INTERPRET_OUTPUT_DOC_DELIVERY_ROTATE_DEFAULT_PARAM = new InterpretParameter<RotationType,
            RotationTypeCapability>("InterpretOutputDocDeliveryRotateDefaultParam", RotationType.class, RotationTypeCapability.class);

    public final static InterpretParameter<RotationType, RotationTypeCapability> INTERPRET_OUTPUT_DOC_DELIVERY_ROTATE_OVERRIDE_PARAM = new InterpretParameter<RotationType,
            RotationTypeCapability>("InterpretOutputDocDeliveryRotateOverrideParam", RotationType.class, RotationTypeCapability.class);

    /**
     * Interleave tags use SheetInterleaveType from the documentparameters package, not from
     * mfptypes like most other tags here. The matching override constant is declared after the two
     * interleave media tags.
     */
    public final static InterpretParameter<SheetInterleaveType, SheetInterleaveTypeCapability> INTERPRET_OUTPUT_DOC_INTERLEAVE_DEFAULT_PARAM = new InterpretParameter<SheetInterleaveType,
            SheetInterleaveTypeCapability>("InterpretOutputDocInterleaveDefaultParam", SheetInterleaveType.class, SheetInterleaveTypeCapability.class);

    /**
     * Holds one MediaReferenceWithSubstitution, not a list. The capability class name is the
     * plural MediaReferenceWithSubstitutionCapabilities, unlike the singular names used by every
     * other tag in this class.
     */
    public final static InterpretParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities> INTERPRET_OUTPUT_DOC_INTERLEAVE_MEDIA_DEFAULT_PARAM = new InterpretParameter<MediaReferenceWithSubstitution,
            MediaReferenceWithSubstitutionCapabilities>("InterpretOutputDocInterleaveMediaDefaultParam", MediaReferenceWithSubstitution.class,
                    MediaReferenceWithSubstitutionCapabilities.class);

    /**
     * The override counterpart of the interleave media default, with an identical value and
     * capability pairing.
     */
    public final static InterpretParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities> INTERPRET_OUTPUT_DOC_INTERLEAVE_MEDIA_OVERRIDE_PARAM = new InterpretParameter<MediaReferenceWithSubstitution,
            MediaReferenceWithSubstitutionCapabilities>("InterpretOutputDocInterleaveMediaOverrideParam", MediaReferenceWithSubstitution.class,
                    MediaReferenceWithSubstitutionCapabilities.class);

    public final static InterpretParameter<SheetInterleaveType, SheetInterleaveTypeCapability> INTERPRET_OUTPUT_DOC_INTERLEAVE_OVERRIDE_PARAM = new InterpretParameter<SheetInterleaveType,
            SheetInterleaveTypeCapability>("InterpretOutputDocInterleaveOverrideParam", SheetInterleaveType.class, SheetInterleaveTypeCapability.class);

    /**
     * Set offset is expressed as a DocumentOffsetType. Its default and override constants share
     * DocumentOffsetTypeCapability.
     */
    public final static InterpretParameter<DocumentOffsetType, DocumentOffsetTypeCapability> INTERPRET_OUTPUT_DOC_SET_OFFSET_DEFAULT_PARAM = new InterpretParameter<DocumentOffsetType,
            DocumentOffsetTypeCapability>("InterpretOutputDocSetOffsetDefaultParam", DocumentOffsetType.class, DocumentOffsetTypeCapability.class);

    public final static InterpretParameter<DocumentOffsetType, DocumentOffsetTypeCapability> INTERPRET_OUTPUT_DOC_SET_OFFSET_OVERRIDE_PARAM = new InterpretParameter<DocumentOffsetType,
            DocumentOffsetTypeCapability>("InterpretOutputDocSetOffsetOverrideParam", DocumentOffsetType.class, DocumentOffsetTypeCapability.class);

    /**
     * The stacker value is an OutputStacker checked against OutputStackerCapability. The override
     * constant follows with the same pairing.
     */
    public final static InterpretParameter<OutputStacker, OutputStackerCapability> INTERPRET_OUTPUT_DOC_STACKER_DEFAULT_PARAM = new InterpretParameter<OutputStacker,
            OutputStackerCapability>("InterpretOutputDocStackerDefaultParam", OutputStacker.class, OutputStackerCapability.class);

    public final static InterpretParameter<OutputStacker, OutputStackerCapability> INTERPRET_OUTPUT_DOC_STACKER_OVERRIDE_PARAM = new InterpretParameter<OutputStacker,
            OutputStackerCapability>("InterpretOutputDocStackerOverrideParam", OutputStacker.class, OutputStackerCapability.class);

    /**
     * The extended page range uses ExtendedPageSelection, while the next tag uses PageSelection.
     * These are two separate tags with different value types, not a default and override pair.
     */
    public final static InterpretParameter<ExtendedPageSelection, ExtendedPageSelectionCapability> INTERPRET_OUTPUT_PAGE_RANGE_EXTENDED_PARAM = new InterpretParameter<ExtendedPageSelection,
            ExtendedPageSelectionCapability>("InterpretOutputPageRangeExtendedParam", ExtendedPageSelection.class, ExtendedPageSelectionCapability.class);

    /**
     * The plain page range tag has a single constant typed PageSelection with
     * PageSelectionCapability.
     */
    public final static InterpretParameter<PageSelection, PageSelectionCapability> INTERPRET_OUTPUT_PAGE_RANGE_PARAM = new InterpretParameter<PageSelection, PageSelectionCapability>(
            "InterpretOutputPageRangeParam", PageSelection.class, PageSelectionCapability.class);

    /**
     * Plex takes a DocPlex. Both the default and override tags use DocPlexCapability.
     */
    public final static InterpretParameter<DocPlex, DocPlexCapability> INTERPRET_PLEX_DEFAULT_PARAM = new InterpretParameter<DocPlex, DocPlexCapability>("InterpretPlexDefaultParam", DocPlex.class,
            DocPlexCapability.class);

    public final static InterpretParameter<DocPlex, DocPlexCapability> INTERPRET_PLEX_OVERRIDE_PARAM = new InterpretParameter<DocPlex, DocPlexCapability>("InterpretPlexOverrideParam",
            DocPlex.class, DocPlexCapability.class);

    /**
     * As with orientation and resolution, the rendering quality override constant is declared
     * before its base tag. Both share InterpretRenderingQuality, which is resolved from this
     * package.
     */
    public final static InterpretParameter<InterpretRenderingQuality, InterpretRenderingQualityCapability> INTERPRET_RENDERING_QUALITY_MODE_OVERRIDE_PARAM = new InterpretParameter<InterpretRenderingQuality,
            InterpretRenderingQualityCapability>("InterpretRenderingQualityModeOverrideParam", InterpretRenderingQuality.class, InterpretRenderingQualityCapability.class);

    /**
     * The base rendering quality tag has no "Default" in its name. It uses the same value and
     * capability classes as the override above.
     */
    public final static InterpretParameter<InterpretRenderingQuality, InterpretRenderingQualityCapability> INTERPRET_RENDERING_QUALITY_MODE_PARAM = new InterpretParameter<InterpretRenderingQuality,
            InterpretRenderingQualityCapability>("InterpretRenderingQualityModeParam", InterpretRenderingQuality.class, InterpretRenderingQualityCapability.class);

    // DOCUMENT RENDERING PARAMS
    public final static InterpretParameter<Resolution2D, Resolution2DCapability> INTERPRET_RENDERING_RESOLUTION_OVERRIDE_PARAM = new InterpretParameter<Resolution2D, Resolution2DCapability>(
            "InterpretRenderingResolutionOverrideParam", Resolution2D.class, Resolution2DCapability.class);

    /**
     * The base resolution tag holds a Resolution2D checked against Resolution2DCapability, like
     * its override just above.
     */
    public final static InterpretParameter<Resolution2D, Resolution2DCapability> INTERPRET_RENDERING_RESOLUTION_PARAM = new InterpretParameter<Resolution2D, Resolution2DCapability>(
            "InterpretRenderingResolutionParam", Resolution2D.class, Resolution2DCapability.class);

    /**
     * <p>
     * Constructor that builds a Value Tag
     * </p>
     *
     * @param name
     *            Name used to refer to the tag
     * @param typeClass
     *            Class defining the type of the tag (generic)
     * @param capabilityClass
     *            Class defining the capability of the tag (generic)
     */
    InterpretParameter(String name, Class<T> typeClass, Class<C> capabilityClass) {
        // Passes the name and both Class objects to ValueTag. The Class<T> and Class<C> parameters
        // make the compiler match the class literals to the declared type arguments; for example,
        // Integer.class for an InterpretParameter<Short, CopyCountCapability> fails to compile.
        // Being package-private, it keeps tag creation inside this package.
        super(name, typeClass, capabilityClass);
    }

    /**
     * Resolve method that returns the correct tag after deserialization
     *
     * @return the tag resolved by {@link ValueTag}
     */
    @Override
    protected Object readResolve() {
        // Java serialization calls readResolve on a freshly deserialized object and substitutes
        // whatever it returns. This override only delegates, so the object handed back is exactly
        // the one ValueTag.readResolve produces for this tag.
        return super.readResolve();
    }

}
