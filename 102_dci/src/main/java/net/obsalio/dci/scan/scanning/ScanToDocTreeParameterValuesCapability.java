/*
 * Read-only typed view over a ValueSetMapBase keyed by ScanToDocTreeParameter tags. Unlike
 * ScanToDocTreeParameterValues it yields each tag's C type rather than T. A capability creator
 * builds it with capture, and uncapture turns it back into an editable creator.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueSetMapBase;

/**
 * @see ScanToDocTreeParameter
 */
public final class ScanToDocTreeParameterValuesCapability extends ScanParameterValuesCapability {

    ScanToDocTreeParameterValuesCapability(ValueSetMapBase other) {
        super(other);
    }
    
    /**
     * A tag declared as ScanToDocTreeParameter<String, Foo> gives back a Foo here, not a String.
     */
    public <T,C> C get(ScanToDocTreeParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(ScanToDocTreeParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
        
    @Override
    public ScanToDocTreeParameterValuesCapabilityCreator uncapture() {
        return new ScanToDocTreeParameterValuesCapabilityCreator(this);
    }
    
    private static final long serialVersionUID = 3322395907380722399L;
}
