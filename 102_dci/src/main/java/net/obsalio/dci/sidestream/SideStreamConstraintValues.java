/*
 * Gives read-only lookups into a captured set of stream constraint values, keyed by side-stream or
 * doc-tree constraint tags. Each lookup returns the tag's first type parameter T. Instances are
 * built by the creator's capture, and uncapture turns them back into an editable creator.
 */
package net.obsalio.dci.sidestream;

import net.obsalio.dci.datatransfer.StreamConstraints;
import net.obsalio.dci.doctreestream.DocTreeConstraint;
import net.obsalio.types.support.ValueMapBase;

public final class SideStreamConstraintValues extends StreamConstraints {

    SideStreamConstraintValues(ValueMapBase other) {
        super(other);
    }

    /**
     * The signature binds the result to the tag's T, so callers get a typed value from the base
     * class's unchecked lookup.
     */
    public <T, C> T get(SideStreamConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(SideStreamConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> T get(DocTreeConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public SideStreamConstraintValuesCreator uncapture() {
        return new SideStreamConstraintValuesCreator(this);
    }


    private static final long serialVersionUID = 1147869114388331434L;
}
