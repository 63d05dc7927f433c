package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.StreamConstraints;
import net.obsalio.types.support.ValueMapBase;

/**
 * Generated.
 */
public final class FileStreamConstraintValues extends StreamConstraints {
    /**
     * @generated
     */
    private static final long serialVersionUID = 4582125593453286551L;

    /**
     * @generated
     */
    FileStreamConstraintValues(ValueMapBase other) {
        super(other);
    }

    /**
     * Access operation for the contained values
     * @param tag the tag identifying the value
     * @return the value that corresponds to the given tag
     * @generated
     */
    public <T, C> T get(FileStreamConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    /**
     * Containment check
     * @param tag the tag identifying the value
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
    public FileStreamConstraintValuesCreator uncapture() {
        return new FileStreamConstraintValuesCreator(this);
    }
}
