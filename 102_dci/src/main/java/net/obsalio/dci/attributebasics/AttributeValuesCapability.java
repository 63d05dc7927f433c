package net.obsalio.dci.attributebasics;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Maps AttributeBase and the associated tagged capabilities. This class is immutable and cannot be
 * modified after its creation.
  */
public final class AttributeValuesCapability extends ValueSetMap {
    private static final long serialVersionUID = -3319092347279067807L;

    /**
     * Package-private; instances come only from AttributeValuesCapabilityCreator.capture.
     */
    AttributeValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    // Interface methods. See super class.
    @SuppressWarnings("unchecked")
    public <T, C> C get(AttributeBase<T, C> tag) {
        // The cast to C relies on the creator having stored only capability values of type C for
        // this tag.
        return this.getUnchecked(tag);
    }

    // Interface methods. See super class.
    public <T, C> boolean containsTag(AttributeBase<T, C> tag) {
        return this.containsTagUnchecked(tag);
    }

    @Override
    public AttributeValuesCapabilityCreator uncapture() {
        return new AttributeValuesCapabilityCreator(this);
    }

}
