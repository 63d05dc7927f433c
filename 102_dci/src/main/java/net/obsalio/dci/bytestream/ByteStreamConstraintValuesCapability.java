/*
 * Capability counterpart of ByteStreamConstraintValues, backed by a ValueSetMapBase: each
 * ByteStreamConstraint tag maps to its C capability type rather than the T value type. uncapture
 * returns an editable ByteStreamConstraintValuesCapabilityCreator built from this object.
 */
package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCapability;
import net.obsalio.types.support.ValueSetMapBase;

public final class ByteStreamConstraintValuesCapability extends StreamConstraintsCapability {
    private static final long serialVersionUID = 5816746835322650786L;

    ByteStreamConstraintValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    @SuppressWarnings("unchecked")
	public <T, C> C get(ByteStreamConstraint<T, C> tag) {
        return getUnchecked(tag);
    }
    public <T,C> boolean containsTag(ByteStreamConstraint<T,C> tag) {
        return containsTagUnchecked(tag);
    }
    @Override
	public ByteStreamConstraintValuesCapabilityCreator uncapture() {
        return new ByteStreamConstraintValuesCapabilityCreator(this);
    }
}
