package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * Generated.
 */
public final class FileStreamConstraintValuesCreator extends StreamConstraintsCreator {
    /**
     * @generated
     */
    private static final long serialVersionUID = 534520680657635715L;

    /**
     * @generated
     */
    public FileStreamConstraintValuesCreator() {
        super();
    }

    /**
     * @generated
     */
    FileStreamConstraintValuesCreator(ValueMapBase other) {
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
     * Add a value to the collection
     * @param tag the tag for which to put a value
     * @param value the value to put
     * @generated
     */
    public <T, C> void put(FileStreamConstraint<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a value from the collection
     * @param tag the tag to remove the value for
     * @return Returns the removed value if present, null otherwise
     * @generated
     */
    public <T, C> T remove(FileStreamConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Add all values of an existing value set to the collection.
     * Existing values in this collection are overwritten by those in {@code values} for matching keys.
     * @param values Collection of values to be added
     * @generated
     */
    public void putAll(FileStreamConstraintValues values) {
        super.putAllUnsafe(values);
    }

    /**
     * {@inheritDoc}
     * @generated
     */
    @Override
    public FileStreamConstraintValues capture() {
        return new FileStreamConstraintValues(this);
    }
}
