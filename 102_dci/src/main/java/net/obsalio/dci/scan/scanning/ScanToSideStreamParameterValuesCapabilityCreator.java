/*
 * Editable builder for ScanToSideStreamParameterValuesCapability, with entries keyed by
 * ScanToSideStreamParameter tags and typed by each tag's C parameter. Fill it with put or putAll,
 * then call capture to obtain the read-only capability. Calling uncapture on that capability
 * produces a new builder.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueSetMapBase;

/**
 * Mutable equivalent of ScanToSideStreamParameterValuesCapability.
 *
 * @see ScanToSideStreamParameter
 * @see ScanToSideStreamParameterValuesCapability
 */
public final class ScanToSideStreamParameterValuesCapabilityCreator extends ScanParameterValuesCapabilityCreator {

    public ScanToSideStreamParameterValuesCapabilityCreator() {
        super();
    }

    /**
     * Package-private, and used by ScanToSideStreamParameterValuesCapability.uncapture to start
     * from an existing map.
     */
    ScanToSideStreamParameterValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }
    
    public <T,C> C get(ScanToSideStreamParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(ScanToSideStreamParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * The C type in the signature keeps the stored entry consistent with what get and remove
     * return unchecked for the same tag.
     */
    public <T,C> void put(ScanToSideStreamParameter<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }
    
    public <T,C> C remove(ScanToSideStreamParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    
    /**
     * Accepts only the captured capability type, which makes it possible to seed the builder from
     * an existing set before adjusting single tags.
     */
    public void putAll(ScanToSideStreamParameterValuesCapability values) {
        super.putAllUnsafe(values);
    }
    
    @Override
    public ScanToSideStreamParameterValuesCapability capture() {
        return new ScanToSideStreamParameterValuesCapability(this);
    }
    
    private static final long serialVersionUID = -3825466846478016049L;
}
