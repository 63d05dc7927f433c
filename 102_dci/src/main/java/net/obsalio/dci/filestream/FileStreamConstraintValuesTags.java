package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.StreamConstraintsTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Generated.
 */
public final class FileStreamConstraintValuesTags extends StreamConstraintsTags {
    /**
     * @generated
     */
    private static final long serialVersionUID = -8436674969605111440L;

    /**
     * @generated
     */
    FileStreamConstraintValuesTags(ValueTagSetBase other) {
        super(other);
    }

    /**
     * Containment check
     * @param tag the tag to check containment for
     * @return <code>false</code> if the given tag is absent; <code>true</code> otherwise
     * @generated
     */
    public <T, C> boolean containsTag(FileStreamConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * {@inheritDoc}
     * @generated
     */
    @Override
    public FileStreamConstraintValuesTagsCreator uncapture() {
        return new FileStreamConstraintValuesTagsCreator(this);
    }
}
