/*
 * Mutable set of ByteStreamConstraint tags: add, remove and addAll change membership, and capture
 * produces a ByteStreamConstraintValuesTags from the current contents.
 */
package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.StreamConstraintsTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public final class ByteStreamConstraintValuesTagsCreator extends StreamConstraintsTagsCreator {
    private static final long serialVersionUID = 5053814660525017654L;

    public ByteStreamConstraintValuesTagsCreator() {
        super();
    }
    ByteStreamConstraintValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(ByteStreamConstraint<T,C> tag) {
        return containsTagUnchecked(tag);
    }

    public <T, C> void add(ByteStreamConstraint<T, C> tag) {
        addUnsafe(tag);
    }
    /**
     * Yields a boolean rather than a removed entry, since a tag set stores no values.
     */
    public <T,C> boolean remove(ByteStreamConstraint<T,C> tag) {
        return removeUnchecked(tag);
    }

    /**
     * Accepts the captured form, so another creator must be captured before it can be merged in
     * here.
     */
    public void addAll(ByteStreamConstraintValuesTags values) {
        addAllUnsafe(values);
    }

    @Override
	public ByteStreamConstraintValuesTags capture() {
        return new ByteStreamConstraintValuesTags(this);
    }
}
