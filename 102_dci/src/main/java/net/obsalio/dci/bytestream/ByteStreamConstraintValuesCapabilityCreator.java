/*
 * Editable builder for byte-stream constraint capabilities: put, remove and putAll change entries
 * keyed by ByteStreamConstraint tags. capture builds a ByteStreamConstraintValuesCapability from
 * the current state, and that class's uncapture leads back here, so a capability set can pass
 * between its read and edit forms.
 */
package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public final class ByteStreamConstraintValuesCapabilityCreator extends StreamConstraintsCapabilityCreator {
    private static final long serialVersionUID = -2889745751347275163L;

    public ByteStreamConstraintValuesCapabilityCreator() {
        super();
    }
    ByteStreamConstraintValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

	public <T, C> C get(ByteStreamConstraint<T, C> tag) {
        return getUnchecked(tag);
    }
    public <T,C> boolean containsTag(ByteStreamConstraint<T,C> tag) {
        return containsTagUnchecked(tag);
    }

    /**
     * The signature ties the capability's type to the tag's C parameter before the pair is passed
     * to putUnsafe.
     */
    public <T, C> void put(ByteStreamConstraint<T, C> tag, C capability) {
        putUnsafe(tag, capability);
    }
    public <T,C> C remove(ByteStreamConstraint<T,C> tag) {
        return removeUnchecked(tag);
    }

    /**
     * Accepts only a captured ByteStreamConstraintValuesCapability, so merged entries come from
     * another constraint capability set.
     */
    public void putAll(ByteStreamConstraintValuesCapability values) {
        putAllUnsafe(values);
    }

    @Override
	public ByteStreamConstraintValuesCapability capture() {
        return new ByteStreamConstraintValuesCapability(this);
    }
}
