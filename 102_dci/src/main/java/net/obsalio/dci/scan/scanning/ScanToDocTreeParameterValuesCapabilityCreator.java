/*
 * Editable builder for ScanToDocTreeParameterValuesCapability, keyed by ScanToDocTreeParameter
 * tags, with each entry typed by the tag's C parameter. Callers fill it with put or putAll and
 * then call capture to get the read-only form. Calling uncapture on that form leads back here.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueSetMapBase;

/**
 * Mutable equivalent of ScanToDocTreeParameterValuesCapability.
 *
 * @see ScanToDocTreeParameter
 * @see ScanToDocTreeParameterValuesCapability
 */
public final class ScanToDocTreeParameterValuesCapabilityCreator extends ScanParameterValuesCapabilityCreator {

    public ScanToDocTreeParameterValuesCapabilityCreator() {
        super();
    }

    /**
     * Package-private, and reached only through ScanToDocTreeParameterValuesCapability.uncapture,
     * which passes in its own map.
     */
    ScanToDocTreeParameterValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }
    
    public <T,C> C get(ScanToDocTreeParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(ScanToDocTreeParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Typing the value as C keeps each stored entry consistent with the C that get and remove
     * later hand back for the same tag.
     */
    public <T,C> void put(ScanToDocTreeParameter<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }
    
    public <T,C> C remove(ScanToDocTreeParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    
    /**
     * Accepts only the captured capability type, so the builder can be seeded from an existing set
     * before individual puts.
     */
    public void putAll(ScanToDocTreeParameterValuesCapability values) {
        super.putAllUnsafe(values);
    }
    
    /**
     * Call this after the puts are done, since the result exposes only get and containsTag.
     */
    @Override
    public ScanToDocTreeParameterValuesCapability capture() {
        return new ScanToDocTreeParameterValuesCapability(this);
    }
    
    private static final long serialVersionUID = 7714651992752827962L;
}
