/*
 * Read-only counterpart of SideStreamConstraintValues that returns the tag's second type parameter
 * C instead of T, over a ValueSetMapBase. It accepts both side-stream and doc-tree tags. The
 * capability creator's capture builds instances, and uncapture returns an editable creator.
 */
package net.obsalio.dci.sidestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCapability;
import net.obsalio.dci.doctreestream.DocTreeConstraint;
import net.obsalio.types.support.ValueSetMapBase;

public final class SideStreamConstraintValuesCapability extends StreamConstraintsCapability {

    SideStreamConstraintValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    /**
     * Returning C here, and T in the values class, lets one tag type describe both a constraint
     * value and its capability.
     */
    public <T, C> C get(SideStreamConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(SideStreamConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> C get(DocTreeConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public SideStreamConstraintValuesCapabilityCreator uncapture() {
        return new SideStreamConstraintValuesCapabilityCreator(this);
    }


    private static final long serialVersionUID = -8909487441098741924L;
}
