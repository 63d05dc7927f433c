package net.obsalio.dci.filestream;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.URICapability;
import net.obsalio.types.URIValue;
import net.obsalio.types.support.ConstantAttribute;
import net.obsalio.types.support.VolatileAttribute;

/**
 * The tagging and capability of attribute classes concept internally uses
 * objects of this tag class. Hence, tags of this class should only be used for that purpose
 * only.
 *
 * Generated.
 */
public final class FileStreamFileAttribute<T, C> extends AttributeBase<T,C> {
    /**
     * @generated
     */
    private static final long serialVersionUID = 5250940039737827126L;

    /**
     * The number of DataSegments(Images) in this file
     */
    @VolatileAttribute
    public static final FileStreamFileAttribute<Integer, ItemNonNegativeNumberCapability> FILE_STREAM_FILE_IMAGE_COUNT_ATTR = new FileStreamFileAttribute<Integer, ItemNonNegativeNumberCapability>("FileStreamFileImageCountAttr", Integer.class, ItemNonNegativeNumberCapability.class);

    /**
     * Location URI of the current stream file.
     */
    @ConstantAttribute
    public static final FileStreamFileAttribute<URIValue, URICapability> FILE_STREAM_FILE_LOCATION_ATTR = new FileStreamFileAttribute<URIValue, URICapability>("FileStreamFileLocationAttr", URIValue.class, URICapability.class);

    /**
     * Returns the file name that an incoming stream specifies for storage of data.
     */
    @ConstantAttribute
    public static final FileStreamFileAttribute<String, StringCapability> FILE_STREAM_FILE_NAME_ATTR = new FileStreamFileAttribute<String, StringCapability>("FileStreamFileNameAttr", String.class, StringCapability.class);

    /**
     * @generated
     */
    private FileStreamFileAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * @generated
     */
    @SuppressWarnings("static-method")
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
