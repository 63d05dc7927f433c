package net.obsalio.dci.doctreestream;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.Resolution2D;
import net.obsalio.mfptypes.Resolution2DCapability;
import net.obsalio.mfptypes.ScaledSettingCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ConstantAttribute;

/**
 * Side attributes that define the specific side characteristics.
 *
 * @see ScaledSettingCapability
 * @see BooleanCapability
 * @see DocTreeColorModeCapability
 * @see Resolution2DCapability
 * @see DocTreeColorMode
 * @see Resolution2D
 */
public final class DocTreeSideAttribute<T, C> extends AttributeBase<T, C> {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 4294798116505443191L;

    /**
     * Whether or not a glossy effect is added to the side.
     */
    @ConstantAttribute
    public static final DocTreeSideAttribute<Boolean, BooleanCapability> DOC_TREE_SIDE_ADD_GLOSSY_EFFECT_ATTR =
            new DocTreeSideAttribute<Boolean, BooleanCapability>("DocTreeSideAddGlossyEffectAttr",
                                                                 Boolean.class,
                                                                 BooleanCapability.class);

    /**
     * Side color mode.
     */
    @ConstantAttribute
    public static final DocTreeSideAttribute<DocTreeColorMode, DocTreeColorModeCapability> DOC_TREE_SIDE_COLOR_MODE_ATTR =
            new DocTreeSideAttribute<DocTreeColorMode, DocTreeColorModeCapability>("DocTreeSideColorModeAttr",
                                                                                   DocTreeColorMode.class,
                                                                                   DocTreeColorModeCapability.class);

    /**
     * Whether or not the side is empty.
     */
    @ConstantAttribute
    public static final DocTreeSideAttribute<Boolean, BooleanCapability> DOC_TREE_SIDE_EMPTY_ATTR =
            new DocTreeSideAttribute<Boolean, BooleanCapability>("DocTreeSideEmptyAttr",
                                                                 Boolean.class,
                                                                 BooleanCapability.class);
    /**
     * Nominal addressable resolution of the side.
     */
    @ConstantAttribute
    public static final DocTreeSideAttribute<Resolution2D, Resolution2DCapability> DOC_TREE_SIDE_RESOLUTION_ATTR =
            new DocTreeSideAttribute<Resolution2D, Resolution2DCapability>("DocTreeSideResolutionAttr",
                                                                           Resolution2D.class,
                                                                           Resolution2DCapability.class);
    /**
     * Whether or not the side will pass through sRT.
     */
    @ConstantAttribute
    public static final DocTreeSideAttribute<Boolean, BooleanCapability> DOC_TREE_SIDE_SRT_ATTR =
            new DocTreeSideAttribute<Boolean, BooleanCapability>("DocTreeSideSRTAttr",
                                                                 Boolean.class,
                                                                 BooleanCapability.class);

    /**
     * Side specific toner saving setting.
     */
    @ConstantAttribute
    public static final DocTreeSideAttribute<Byte, ScaledSettingCapability> DOC_TREE_SIDE_TONER_SAVE_ATTR =
            new DocTreeSideAttribute<Byte, ScaledSettingCapability>("DocTreeSideTonerSaveAttr",
                                                                    Byte.class,
                                                                    ScaledSettingCapability.class);
    /**
     * Constructor.
     *
     * @param name_p Immutable name of the attribute.
     * @param typeClass_p Java type used when using the attribute.
     * @param capabilityClass_p Java type used when listing capabilities for the attribute.
     */
    private DocTreeSideAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        // Private constructor: the attribute set is closed, and every side attribute is one of the
        // constants above.
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Must stay, so that deserialized side attributes are replaced by the canonical constants
     * rather than duplicated.
     */
    @Override
    protected Object readResolve() {
        // Delegates to AttributeBase for the actual lookup of the canonical instance.
        return super.readResolve();
    }
}
