package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Generated.
 */
public final class FileStreamConstraintValuesCapabilityCreator extends StreamConstraintsCapabilityCreator {
    /**
     * @generated
     */
    private static final long serialVersionUID = 6136537785223978600L;

    /**
     * @generated
     */
    public FileStreamConstraintValuesCapabilityCreator() {
        super();
    }

    /**
     * @generated
     */
    FileStreamConstraintValuesCapabilityCreator(ValueSetMapBase other) {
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
     * Add a capability to the collection
     * @param tag the tag for which to put a capability
     * @param value the capability to put
     * @generated
     */
    public <T, C> void put(FileStreamConstraint<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a capability from the collection
     * @param tag the tag to remove the capability for
     * @return Returns the removed value if present, null otherwise
     * @generated
     */
    public <T, C> C remove(FileStreamConstraint<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Add all capabilities of an existing value set to the collection.
     * Existing capabilities in this collection are overwritten by those in {@code values} for matching keys.
     * @param values Collection of capabilities to be added
     * @generated
     */
    public void putAll(FileStreamConstraintValuesCapability values) {
        super.putAllUnsafe(values);
    }

    /**
     * {@inheritDoc}
     * @generated
     */
    @Override
    public FileStreamConstraintValuesCapability capture() {
        return new FileStreamConstraintValuesCapability(this);
    }
}
