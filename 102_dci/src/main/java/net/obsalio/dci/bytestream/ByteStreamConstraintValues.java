/*
 * Read-only form of a map of byte-stream constraint values keyed by ByteStreamConstraint tags: get
 * returns each tag's T type, and uncapture builds an editable ByteStreamConstraintValuesCreator
 * from this map.
 */
package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.StreamConstraints;
import net.obsalio.types.support.ValueMapBase;

public final class ByteStreamConstraintValues extends StreamConstraints {
    private static final long serialVersionUID = -2877871073876407827L;

    /**
     * Package-private, so outside code gets instances through
     * ByteStreamConstraintValuesCreator.capture() rather than by direct construction.
     */
    ByteStreamConstraintValues(ValueMapBase other) {
        super(other);
    }

    @SuppressWarnings("unchecked")
	public <T, C> T get(ByteStreamConstraint<T, C> tag) {
        return getUnchecked(tag);
    }
    public <T,C> boolean containsTag(ByteStreamConstraint<T,C> tag) {
        return containsTagUnchecked(tag);
    }
    @Override
	public ByteStreamConstraintValuesCreator uncapture() {
        return new ByteStreamConstraintValuesCreator(this);
    }
}
