/*
 * Captured set of constraint tags for a side stream, holding SideStreamConstraint and
 * DocTreeConstraint tags without values. It only answers membership, and uncapture returns a
 * SideStreamConstraintValuesTagsCreator seeded from it for edits.
 */
package net.obsalio.dci.sidestream;

import net.obsalio.dci.datatransfer.StreamConstraintsTags;
import net.obsalio.dci.doctreestream.DocTreeConstraint;
import net.obsalio.types.support.ValueTagSetBase;

public final class SideStreamConstraintValuesTags extends StreamConstraintsTags {

    SideStreamConstraintValuesTags(ValueTagSetBase other) {
        super(other);
    }

    public <T, C> boolean containsTag(SideStreamConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public SideStreamConstraintValuesTagsCreator uncapture() {
        return new SideStreamConstraintValuesTagsCreator(this);
    }


    private static final long serialVersionUID = 7089890436065802743L;
}
