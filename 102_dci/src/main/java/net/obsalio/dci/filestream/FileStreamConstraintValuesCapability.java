package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Generated.
 */
public final class FileStreamConstraintValuesCapability extends StreamConstraintsCapability {
    /**
     * @generated
     */
    private static final long serialVersionUID = -3258477933506212772L;

    /**
     * @generated
     */
    FileStreamConstraintValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    /**
     * Access operation for the contained capabilities
     * @param tag the tag identifying the capability
     * @return the capability that corresponds to the given tag
     * @generated
     */
    public <T, C> C get(FileStreamConstraint<T, C> tag) {
        return super.getUnchecked(tag);
    }

    /**
     * Containment check
     * @param tag the tag identifying the capability
     * @return <code>false</code> if the given tag is absent; <code>true</code> otherwise
     * @generated
     */
    public <T, C> boolean containsTag(FileStreamConstraint<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * {@inheritDoc}
     * @generated
     */
    @Override
    public FileStreamConstraintValuesCapabilityCreator uncapture() {
        return new FileStreamConstraintValuesCapabilityCreator(this);
    }
}
