/*
 * Defines the fixed set of typed keys for the Scan to doc tree document parameters. Each key is a
 * ValueTag that carries a name string, the Java class of the value it stands for and the class of
 * the capability object that describes the allowed values; the type parameters T and C carry the
 * same pairing at compile time. The typed get, put and containsTag methods of the Values,
 * Capability and Tags classes in this package take these keys, so a values map yields a T and a
 * capability map yields a C for the same key. The constructor is private, so the constants
 * declared here are the only instances this class creates.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.documentparameters.SheetInterleaveType;
import net.obsalio.dci.documentparameters.SheetInterleaveTypeCapability;
import net.obsalio.mfptypes.CopyCountCapability;
import net.obsalio.mfptypes.CoverType;
import net.obsalio.mfptypes.CoverTypeCapability;
import net.obsalio.mfptypes.DocPlex;
import net.obsalio.mfptypes.DocPlexCapability;
import net.obsalio.mfptypes.DocumentOffsetType;
import net.obsalio.mfptypes.DocumentOffsetTypeCapability;
import net.obsalio.mfptypes.FinishingList;
import net.obsalio.mfptypes.FinishingListCapability;
import net.obsalio.mfptypes.OutputStacker;
import net.obsalio.mfptypes.OutputStackerCapability;
import net.obsalio.mfptypes.RotationType;
import net.obsalio.mfptypes.RotationTypeCapability;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitution;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitutionCapabilities;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Used for specifying document parameters for the "Scan to doc tree" feature.
 */
public final class ScanToDocTreeParameter<T, C> extends ValueTag<T, C> {

    /**
     * Each constant passes its name, value class and capability class straight to ValueTag.
     * Because the parameters are Class<T> and Class<C>, the compiler rejects a constant whose
     * class arguments differ from its type arguments, for example Short.class given where T is
     * Boolean.
     */
    private ScanToDocTreeParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }
    
    /**
     * Pairs a Boolean value with BooleanCapability, so a values map returns a Boolean for this key
     * and a capability map returns a BooleanCapability.
     */
    public static final ScanToDocTreeParameter<Boolean, BooleanCapability> SCAN_OUTPUT_DOC_ADD_GLOSSY_EFFECT_PARAM
            = new ScanToDocTreeParameter<Boolean, BooleanCapability>("ScanOutputDocAddGlossyEffectParam", Boolean.class, BooleanCapability.class);
    /**
     * Four keys share the MediaReferenceWithSubstitution value type: back cover, front cover,
     * interleave and the document media. They differ only in their name string, so the tag object,
     * not the value type, tells them apart.
     */
    public static final ScanToDocTreeParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities> SCAN_OUTPUT_DOC_BACK_COVER_MEDIA_PARAM
            = new ScanToDocTreeParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities>("ScanOutputDocBackCoverMediaParam", MediaReferenceWithSubstitution.class, MediaReferenceWithSubstitutionCapabilities.class);
    public static final ScanToDocTreeParameter<CoverType, CoverTypeCapability> SCAN_OUTPUT_DOC_BACK_COVER_PARAM
            = new ScanToDocTreeParameter<CoverType, CoverTypeCapability>("ScanOutputDocBackCoverParam", CoverType.class, CoverTypeCapability.class);
    /**
     * Three keys share DocPlex with DocPlexCapability: the back cover plex here, the document plex
     * and the front cover plex at the end.
     */
    public static final ScanToDocTreeParameter<DocPlex, DocPlexCapability> SCAN_OUTPUT_DOC_BACK_COVER_PLEX_PARAM
            = new ScanToDocTreeParameter<DocPlex, DocPlexCapability>("ScanOutputDocBackCoverPlexParam", DocPlex.class, DocPlexCapability.class);
    public static final ScanToDocTreeParameter<RotationType, RotationTypeCapability> SCAN_OUTPUT_DOC_DELIVERY_ROTATION_PARAM
            = new ScanToDocTreeParameter<RotationType, RotationTypeCapability>("ScanOutputDocDeliveryRotationParam", RotationType.class, RotationTypeCapability.class);
    /**
     * Copy counts are stored as Short, so the typed put needs a Short value. An int such as 2
     * boxes to Integer and will not compile, so pass (short) 2. The sheet copies key below uses
     * the same Short and CopyCountCapability pair.
     */
    public static final ScanToDocTreeParameter<Short, CopyCountCapability> SCAN_OUTPUT_DOC_DOCUMENT_COPIES_PARAM
            = new ScanToDocTreeParameter<Short, CopyCountCapability>("ScanOutputDocDocumentCopiesParam", Short.class, CopyCountCapability.class);
    public static final ScanToDocTreeParameter<FinishingList, FinishingListCapability> SCAN_OUTPUT_DOC_FINISHING_PARAM
            = new ScanToDocTreeParameter<FinishingList, FinishingListCapability>("ScanOutputDocFinishingParam", FinishingList.class, FinishingListCapability.class);
    public static final ScanToDocTreeParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities> SCAN_OUTPUT_DOC_FRONT_COVER_MEDIA_PARAM
            = new ScanToDocTreeParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities>("ScanOutputDocFrontCoverMediaParam", MediaReferenceWithSubstitution.class, MediaReferenceWithSubstitutionCapabilities.class);
    public static final ScanToDocTreeParameter<CoverType, CoverTypeCapability> SCAN_OUTPUT_DOC_FRONT_COVER_PARAM
            = new ScanToDocTreeParameter<CoverType, CoverTypeCapability>("ScanOutputDocFrontCoverParam", CoverType.class, CoverTypeCapability.class);
    public static final ScanToDocTreeParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities> SCAN_OUTPUT_DOC_INTERLEAVE_MEDIA_PARAM
            = new ScanToDocTreeParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities>("ScanOutputDocInterleaveMediaParam", MediaReferenceWithSubstitution.class, MediaReferenceWithSubstitutionCapabilities.class);
    public static final ScanToDocTreeParameter<SheetInterleaveType, SheetInterleaveTypeCapability> SCAN_OUTPUT_DOC_INTERLEAVE_PARAM
            = new ScanToDocTreeParameter<SheetInterleaveType, SheetInterleaveTypeCapability>("ScanOutputDocInterleaveParam", SheetInterleaveType.class, SheetInterleaveTypeCapability.class);
    public static final ScanToDocTreeParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities> SCAN_OUTPUT_DOC_MEDIA_PARAM
            = new ScanToDocTreeParameter<MediaReferenceWithSubstitution, MediaReferenceWithSubstitutionCapabilities>("ScanOutputDocMediaParam", MediaReferenceWithSubstitution.class, MediaReferenceWithSubstitutionCapabilities.class);
    public static final ScanToDocTreeParameter<DocumentOffsetType, DocumentOffsetTypeCapability> SCAN_OUTPUT_DOC_OFFSET_PARAM
            = new ScanToDocTreeParameter<DocumentOffsetType, DocumentOffsetTypeCapability>("ScanOutputDocOffsetParam", DocumentOffsetType.class, DocumentOffsetTypeCapability.class);
    public static final ScanToDocTreeParameter<DocPlex, DocPlexCapability> SCAN_OUTPUT_DOC_PLEX_PARAM
            = new ScanToDocTreeParameter<DocPlex, DocPlexCapability>("ScanOutputDocPlexParam", DocPlex.class, DocPlexCapability.class);
    public static final ScanToDocTreeParameter<Short, CopyCountCapability> SCAN_OUTPUT_DOC_SHEET_COPIES_PARAM
            = new ScanToDocTreeParameter<Short, CopyCountCapability>("ScanOutputDocSheetCopiesParam", Short.class, CopyCountCapability.class);
    public static final ScanToDocTreeParameter<OutputStacker, OutputStackerCapability> SCAN_OUTPUT_DOC_STACKER_PARAM
            = new ScanToDocTreeParameter<OutputStacker, OutputStackerCapability>("ScanOutputDocStackerParam", OutputStacker.class, OutputStackerCapability.class);
    /**
     * The name string uses Docr where the other names use Doc. Changing the string changes the
     * name that ValueTag holds for this key.
     */
    public static final ScanToDocTreeParameter<DocPlex, DocPlexCapability> SCAN_OUTPUT_DOCR_FRONT_COVER_PLEX_PARAM
            = new ScanToDocTreeParameter<DocPlex, DocPlexCapability>("ScanOutputDocrFrontCoverPlexParam", DocPlex.class, DocPlexCapability.class);

    /**
     * Fixed so that serialized tags still read after recompiling. Changing it makes Java
     * serialization reject instances written earlier with InvalidClassException.
     */
    private static final long serialVersionUID = 4496342218655527687L;

    /**
     * Java serialization calls readResolve after reading a tag and uses its result in place of the
     * newly read object. This override only forwards to ValueTag's version, so any replacement of
     * the read object is decided there.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
