package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.StorageSizeInBytesCapability;
import net.obsalio.types.support.ValueTag;

/**
 * The tagging of value objects and capability of value objects concept internally uses
 * objects of this tag class. Hence, tags of this class should only be used for that purpose
 * only.
 *
 * Generated.
 */
public final class FileStreamConstraint<T, C> extends ValueTag<T,C> {
    /**
     * @generated
     */
    private static final long serialVersionUID = -618124539005680330L;

    /**
     * Specifies the maximum size of a single file.
     */
    public static final FileStreamConstraint<Long, StorageSizeInBytesCapability> FILE_STREAM_FILE_SIZE_CONS = new FileStreamConstraint<Long, StorageSizeInBytesCapability>("FileStreamFileSizeCons", Long.class, StorageSizeInBytesCapability.class);

    /**
     * @generated
     */
    private FileStreamConstraint(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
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
