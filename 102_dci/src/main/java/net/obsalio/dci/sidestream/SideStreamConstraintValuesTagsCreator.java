/*
 * Editable tag set matching SideStreamConstraintValuesTags, where callers add and remove
 * SideStreamConstraint or DocTreeConstraint tags, test membership, merge a captured set with
 * addAll, and then capture a new SideStreamConstraintValuesTags.
 */
package net.obsalio.dci.sidestream;

import net.obsalio.dci.datatransfer.StreamConstraintsTagsCreator;
import net.obsalio.dci.doctreestream.DocTreeConstraint;
import net.obsalio.types.support.ValueTagSetBase;

@SuppressWarnings("unchecked")
public final class SideStreamConstraintValuesTagsCreator extends StreamConstraintsTagsCreator {

    /**
     * Public entry point for building a tag set outside the package, while the package-private
     * overload below is the one SideStreamConstraintValuesTags.uncapture uses.
     */
    public SideStreamConstraintValuesTagsCreator() {
        super();
    }
    SideStreamConstraintValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T, C> boolean containsTag(SideStreamConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void add(SideStreamConstraint<T, C> tag) {
        super.addUnsafe(tag);
    }

    /**
     * Passes on the boolean that removeUnchecked in the base set returns, unchanged.
     */
    public <T, C> boolean remove(SideStreamConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void add(DocTreeConstraint<T, C> tag) {
        super.addUnsafe(tag);
    }

    public <T, C> boolean remove(DocTreeConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public void addAll(SideStreamConstraintValuesTags values) {
        super.addAllUnsafe(values);
    }

    @Override
    public SideStreamConstraintValuesTags capture() {
        return new SideStreamConstraintValuesTags(this);
    }


    private static final long serialVersionUID = 2868159154525654360L;
}
