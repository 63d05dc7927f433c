/*
 * Editable builder for constraint capabilities. It stores, per side-stream or doc-tree tag, a
 * value of the tag's second type parameter C. Callers fill it with put or putAll and then call
 * capture to get a SideStreamConstraintValuesCapability.
 */
package net.obsalio.dci.sidestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCapabilityCreator;
import net.obsalio.dci.doctreestream.DocTreeConstraint;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Class-wide suppression covers the base class's unchecked and unsafe operations that each typed
 * method wraps.
 */
@SuppressWarnings("unchecked")
public final class SideStreamConstraintValuesCapabilityCreator extends StreamConstraintsCapabilityCreator {

    public SideStreamConstraintValuesCapabilityCreator() {
        super();
    }

    /**
     * Package-private constructor used by the capability's uncapture to reopen a captured set for
     * editing.
     */
    SideStreamConstraintValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    public <T, C> C get(SideStreamConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(SideStreamConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Taking C from the same tag means the value handed to putUnsafe always matches what get later
     * returns for that tag.
     */
    public <T, C> void put(SideStreamConstraint<T, C> tag, C value) {
        super.putUnsafe(tag ,value);
    }

    public <T, C> C remove(SideStreamConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T, C> C get(DocTreeConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void put(DocTreeConstraint<T, C> tag, C value) {
        super.putUnsafe(tag ,value);
    }

    public <T, C> C remove(DocTreeConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Accepts only a captured capability, so everything it copies was already put through the
     * typed methods.
     */
    public void putAll(SideStreamConstraintValuesCapability values) {
        super.putAllUnsafe(values);
    }

    @Override
    public SideStreamConstraintValuesCapability capture() {
        return new SideStreamConstraintValuesCapability(this);
    }


    private static final long serialVersionUID = -4177687098882651738L;
}
