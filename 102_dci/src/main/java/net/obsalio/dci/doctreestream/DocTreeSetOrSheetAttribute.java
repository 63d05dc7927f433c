package net.obsalio.dci.doctreestream;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.dci.documentparameters.SimplePageLocation;
import net.obsalio.dci.documentparameters.SimplePageLocationCapability;
import net.obsalio.mfptypes.CopyCountCapability;
import net.obsalio.types.support.ConstantAttribute;

/**
 * Attributes shared by sets and sheets.
 *
 * @see DocTreeColorModeCapability
 * @see DocTreeCopyRangeExtendedCapability
 * @see SimplePageLocationCapability
 * @see CopyCountCapability
 * @see DocTreeColorMode
 * @see DocTreeCopyRangeExtended
 * @see SimplePageLocation
 */
public final class DocTreeSetOrSheetAttribute<T, C> extends AttributeBase<T, C> {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 7756222944321648799L;

    /**
     * Set or sheet color mode.
     */
    @ConstantAttribute
    public static final DocTreeSetOrSheetAttribute<DocTreeColorMode, DocTreeColorModeCapability> DOC_TREE_COLOR_MODE_ATTR =
            new DocTreeSetOrSheetAttribute<DocTreeColorMode, DocTreeColorModeCapability>("DocTreeColorModeAttr",
                                                                                         DocTreeColorMode.class,
                                                                                         DocTreeColorModeCapability.class);

    /**
     * Number of copies of the set or sheet.
     */
    @ConstantAttribute
    public static final DocTreeSetOrSheetAttribute<Short, CopyCountCapability> DOC_TREE_COPIES_ATTR =
            new DocTreeSetOrSheetAttribute<Short, CopyCountCapability>("DocTreeCopiesAttr",
                                                                       Short.class,
                                                                       CopyCountCapability.class);
    /**
     * Hint on a reasonable highest total number of copies.
     */
    public static final DocTreeSetOrSheetAttribute<Short, CopyCountCapability> DOC_TREE_COPIES_HINT_ATTR =
            new DocTreeSetOrSheetAttribute<Short, CopyCountCapability>("DocTreeCopiesHintAttr",
                                                                       Short.class,
                                                                       CopyCountCapability.class);

    /**
     * Extended selection of the copy ranges of the set or sheet.
     */
    @ConstantAttribute
    public static final DocTreeSetOrSheetAttribute<DocTreeCopyRangeExtended, DocTreeCopyRangeExtendedCapability> DOC_TREE_COPIES_SELECT_ATTR =
            new DocTreeSetOrSheetAttribute<DocTreeCopyRangeExtended, DocTreeCopyRangeExtendedCapability>("DocTreeCopiesSelectAttr",
                                                                                                         DocTreeCopyRangeExtended.class,
                                                                                                         DocTreeCopyRangeExtendedCapability.class);

    /**
     * Page location of the image copy number.
     */
    @ConstantAttribute
    public static final DocTreeSetOrSheetAttribute<SimplePageLocation, SimplePageLocationCapability> DOC_TREE_IMAGE_COPY_NUMBER_ATTR =
            new DocTreeSetOrSheetAttribute<SimplePageLocation, SimplePageLocationCapability>("DocTreeImageCopyNumberAttr",
                                                                                             SimplePageLocation.class,
                                                                                             SimplePageLocationCapability.class);

    /**
     * Constructor.
     *
     * @param name_p Immutable name of the attribute.
     * @param typeClass_p Java type used when using the attribute.
     * @param capabilityClass_p Java type used when listing capabilities for the attribute.
     */
    private DocTreeSetOrSheetAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        // The constructor is private, so the static constants below are the only instances; code
        // compares attributes against these constants.
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Deserialization goes through readResolve, so this override must stay for the class. Removing
     * it would let readObject produce fresh copies instead of the shared constants.
     */
    @Override
    protected Object readResolve() {
        // Delegates to AttributeBase, which maps the deserialized object back to a canonical
        // instance; the override only keeps the method on this subclass.
        return super.readResolve();
    }
}
