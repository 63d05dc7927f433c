package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueTag;

/**
 * Used to retrieve parameters about a scan job during the configuration of a side stream.
 */
public final class ScanToSideStreamParameter<T, C> extends ValueTag<T, C> {

    /**
     * Private, and no constants are declared here, so no instances of this tag type can be
     * created.
     */
    private ScanToSideStreamParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }
    
    private static final long serialVersionUID = 1738683142452436374L;

    /**
     * Delegates to the base so that deserialization resolves to the shared instance rather than a
     * new tag object.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
