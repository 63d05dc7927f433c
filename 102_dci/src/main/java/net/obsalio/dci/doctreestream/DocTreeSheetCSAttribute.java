package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.Coordinates2D;
import net.obsalio.mfptypes.Coordinates2DCapability;
import net.obsalio.mfptypes.FaceValue;
import net.obsalio.mfptypes.FaceValueCapability;
import net.obsalio.mfptypes.OffsetType;
import net.obsalio.mfptypes.OffsetTypeCapability;
import net.obsalio.mfptypes.OutputStacker;
import net.obsalio.mfptypes.OutputStackerCapability;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitution;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitutionCapabilities;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ConstantAttribute;

/**
 * Content-specific sheet attributes.
 *
 * @see DocTreeSheetFinishingInfoCapability
 * @see DocTreeSheetFoldCapability
 * @see Coordinates2DCapability
 * @see MediaReferenceWithSubstitutionCapabilities
 * @see FaceValueCapability
 * @see OutputStackerCapability
 * @see BooleanCapability
 * @see DocTreeSheetPunchCapability
 * @see OffsetTypeCapability
 * @see DocTreeSheetFinishingInfo
 * @see DocTreeSheetFold
 * @see Coordinates2D
 * @see MediaReferenceWithSubstitution
 * @see FaceValue
 * @see OutputStacker
 * @see DocTreeSheetPunch
 * @see OffsetType
 */
public final class DocTreeSheetCSAttribute<T, C> extends DocTreeCSAttributeBase<T, C> {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -7624856048429679796L;

    /**
     * Margin shift of the content on the back side of the sheet.
     */
    @ConstantAttribute
    public static final DocTreeSheetCSAttribute<Coordinates2D, Coordinates2DCapability> DOC_TREE_SHEET_BACK_MARGIN_SHIFT_CS_ATTR =
            new DocTreeSheetCSAttribute<Coordinates2D, Coordinates2DCapability>("DocTreeSheetBackMarginShiftCSAttr",
                                                                                Coordinates2D.class,
                                                                                Coordinates2DCapability.class);

    /**
     * The delivery face of the sheet.
     */
    public static final DocTreeSheetCSAttribute<FaceValue, FaceValueCapability> DOC_TREE_SHEET_DELIVERY_FACE_CS_ATTR =
            new DocTreeSheetCSAttribute<FaceValue, FaceValueCapability>("DocTreeSheetDeliveryFaceCSAttr",
                                                                        FaceValue.class,
                                                                        FaceValueCapability.class);

    /**
     * The delivery offset type of the sheet.
     */
    public static final DocTreeSheetCSAttribute<OffsetType, OffsetTypeCapability> DOC_TREE_SHEET_DELIVERY_OFFSET_CS_ATTR =
            new DocTreeSheetCSAttribute<OffsetType, OffsetTypeCapability>("DocTreeSheetDeliveryOffsetCSAttr",
                                                                          OffsetType.class,
                                                                          OffsetTypeCapability.class);

    /**
     * The tray to deliver the sheet into.
     */
    public static final DocTreeSheetCSAttribute<OutputStacker, OutputStackerCapability> DOC_TREE_SHEET_DELIVERY_TRAY_CS_ATTR =
            new DocTreeSheetCSAttribute<OutputStacker, OutputStackerCapability>("DocTreeSheetDeliveryTrayCSAttr",
                                                                                OutputStacker.class,
                                                                                OutputStackerCapability.class);

    /**
     * Finishing directives or limitations valid for the sheet.
     */
    @ConstantAttribute
    public static final DocTreeSheetCSAttribute<DocTreeSheetFinishingInfo, DocTreeSheetFinishingInfoCapability> DOC_TREE_SHEET_FINISHING_CS_ATTR =
            new DocTreeSheetCSAttribute<DocTreeSheetFinishingInfo, DocTreeSheetFinishingInfoCapability>("DocTreeSheetFinishingCSAttr",
                                                                                                        DocTreeSheetFinishingInfo.class,
                                                                                                        DocTreeSheetFinishingInfoCapability.class);

    /**
     * Margin shift of the content on the front side of the sheet.
     */
    @ConstantAttribute
    public static final DocTreeSheetCSAttribute<Coordinates2D, Coordinates2DCapability> DOC_TREE_SHEET_FRONT_MARGIN_SHIFT_CS_ATTR =
            new DocTreeSheetCSAttribute<Coordinates2D, Coordinates2DCapability>("DocTreeSheetFrontMarginShiftCSAttr",
                                                                                Coordinates2D.class,
                                                                                Coordinates2DCapability.class);
    /**
     * The media reference of the sheet, see {@link MediaReferenceWithSubstitution}.
     */
    @ConstantAttribute
    public static final DocTreeSheetCSAttribute<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities> DOC_TREE_SHEET_MEDIA_DESCRIPTION_CS_ATTR =
            new DocTreeSheetCSAttribute<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities>("DocTreeSheetMediaDescriptionCSAttr",
                                                                                                                    MediaReferenceWithSubstitution.class,
                                                                                                                    MediaReferenceWithSubstitutionCapabilities.class);

    /**
     * Whether or not the sheet is generated by the system.
     */
    @ConstantAttribute
    public static final DocTreeSheetCSAttribute<Boolean, BooleanCapability> DOC_TREE_SHEET_SYSTEM_GENERATED_CS_ATTR =
            new DocTreeSheetCSAttribute<Boolean, BooleanCapability>("DocTreeSheetSystemGeneratedCSAttr",
                                                                    Boolean.class,
                                                                    BooleanCapability.class);

    /**
     * Constructor.
     *
     * @param name_p Immutable name of the attribute.
     * @param typeClass_p Java type used when using the attribute.
     * @param capabilityClass_p Java type used when listing capabilities for the attribute.
     */
    private DocTreeSheetCSAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        // Private constructor: the static fields of this class are the complete, fixed set of
        // sheet content-specific attributes.
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Keeps deserialized attributes resolving to the canonical constants, so reference comparison
     * still works after serialization.
     */
    @Override
    protected Object readResolve() {
        // Resolution is delegated unchanged to DocTreeCSAttributeBase.
        return super.readResolve();
    }
}
