/*
 * Read-only typed view over a ValueSetMapBase keyed by ScanToSideStreamParameter tags. Lookups
 * return each tag's C type, while ScanToSideStreamParameterValues returns T. The view is obtained
 * from a capability creator's capture, and uncapture leads back to one.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueSetMapBase;

/**
 * @see ScanToSideStreamParameter
 */
public final class ScanToSideStreamParameterValuesCapability extends ScanParameterValuesCapability {

    ScanToSideStreamParameterValuesCapability(ValueSetMapBase other) {
        super(other);
    }
    
    /**
     * A tag typed ScanToSideStreamParameter<T, C> returns its C entry here, which matches what the
     * capability creator's put stored.
     */
    public <T,C> C get(ScanToSideStreamParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(ScanToSideStreamParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
        
    @Override
    public ScanToSideStreamParameterValuesCapabilityCreator uncapture() {
        return new ScanToSideStreamParameterValuesCapabilityCreator(this);
    }
    
    private static final long serialVersionUID = 13475798443887559L;
}
