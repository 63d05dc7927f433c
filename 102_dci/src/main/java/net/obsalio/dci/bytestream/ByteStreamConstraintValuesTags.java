/*
 * Captured set of ByteStreamConstraint tags without values, answering membership through
 * containsTag; uncapture gives an editable ByteStreamConstraintValuesTagsCreator built from this
 * set.
 */
package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.StreamConstraintsTags;
import net.obsalio.types.support.ValueTagSetBase;

public final class ByteStreamConstraintValuesTags extends StreamConstraintsTags {
    private static final long serialVersionUID = 2833190904467368674L;

    /**
     * Built by the tags creator's capture.
     */
    ByteStreamConstraintValuesTags(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(ByteStreamConstraint<T,C> tag) {
        return containsTagUnchecked(tag);
    }
    @Override
	public ByteStreamConstraintValuesTagsCreator uncapture() {
        return new ByteStreamConstraintValuesTagsCreator(this);
    }
}
