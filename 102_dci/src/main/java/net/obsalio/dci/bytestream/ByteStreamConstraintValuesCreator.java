/*
 * Editable builder for byte-stream constraint values keyed by ByteStreamConstraint tags: put,
 * remove and putAll change entries, and capture builds a ByteStreamConstraintValues from the
 * current state, the reverse of that class's uncapture.
 */
package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCreator;
import net.obsalio.types.support.ValueMapBase;

public final class ByteStreamConstraintValuesCreator extends StreamConstraintsCreator {
    private static final long serialVersionUID = 7039329292307242204L;

    public ByteStreamConstraintValuesCreator() {
        super();
    }
    ByteStreamConstraintValuesCreator(ValueMapBase other) {
        super(other);
    }

    @SuppressWarnings("unchecked")
	public <T, C> T get(ByteStreamConstraint<T, C> tag) {
        return getUnchecked(tag);
    }
    public <T,C> boolean containsTag(ByteStreamConstraint<T,C> tag) {
        return containsTagUnchecked(tag);
    }

    /**
     * Values go in as the tag's T type, whereas the capability creator's put stores the C type for
     * the same tag.
     */
    public <T, C> void put(ByteStreamConstraint<T, C> tag, T value) {
        putUnsafe(tag, value);
    }
    @SuppressWarnings("unchecked")
	public <T,C> T remove(ByteStreamConstraint<T,C> tag) {
        return removeUnchecked(tag);
    }

    /**
     * Accepts only a ByteStreamConstraintValues, so merged entries come from another captured
     * value set.
     */
    public void putAll(ByteStreamConstraintValues values) {
        putAllUnsafe(values);
    }

    @Override
	public ByteStreamConstraintValues capture() {
        return new ByteStreamConstraintValues(this);
    }
}
