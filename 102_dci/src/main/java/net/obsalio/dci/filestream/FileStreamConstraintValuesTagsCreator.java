package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.StreamConstraintsTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Generated.
 */
public final class FileStreamConstraintValuesTagsCreator extends StreamConstraintsTagsCreator {
    /**
     * @generated
     */
    private static final long serialVersionUID = 3586219576873395887L;

    /**
     * @generated
     */
    public FileStreamConstraintValuesTagsCreator() {
        super();
    }

    /**
     * @generated
     */
    FileStreamConstraintValuesTagsCreator(ValueTagSetBase other) {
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
     * Add a tag to the collection
     * @param tag the tag to add
     * @generated
     */
    public <T, C> void add(FileStreamConstraint<T, C> tag) {
        super.addUnsafe(tag);
    }

    /**
     * Remove a tag from the collection
     * @param tag the tag to remove
     * @return Returns <code>true</code> if the tag was removed, <code>false</code> otherwise
     * @generated
     */
    public <T, C> boolean remove(FileStreamConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Add all tags of an existing tag set to this collection.
     * @param values Collection of tags to be added
     * @generated
     */
    public void addAll(FileStreamConstraintValuesTags values) {
        super.addAllUnsafe(values);
    }

    /**
     * {@inheritDoc}
     * @generated
     */
    @Override
    public FileStreamConstraintValuesTags capture() {
        return new FileStreamConstraintValuesTags(this);
    }
}
