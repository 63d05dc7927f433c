package net.obsalio.dci.attributebasics;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * Maps AttributeBase and the associated tagged capabilities. This class allows the creation of
 * capabilities; in addition they may be modified later on.
  */
public final class AttributeValuesCapabilityCreator extends ValueSetMapCreator {
    private static final long serialVersionUID = 5388475237415146208L;

    public AttributeValuesCapabilityCreator() {
    }

    /**
     * Copy constructor used by AttributeValuesCapability.uncapture to make an editable copy.
     */
    AttributeValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    // Interface methods. See super class.
    @SuppressWarnings("unchecked")
    public <T, C> C get(AttributeBase<T, C> tag) {
        return this.getUnchecked(tag);
    }

    // Interface methods. See super class.
    public <T, C> boolean containsTag(AttributeBase<T, C> tag) {
        return this.containsTagUnchecked(tag);
    }

    // Interface methods. See super class.
    public <T, C> void put(AttributeBase<T, C> tag, C value) {
        this.putUnsafe(tag, value);
    }

    // Interface methods. See super class.
    @SuppressWarnings("unchecked")
    public <T, C> C remove(AttributeBase<T, C> tag) {
        return this.removeUnchecked(tag);
    }

    public void putAll(AttributeValuesCapability values) {
        this.putAllUnsafe(values);
    }

    @Override
    public AttributeValuesCapability capture() {
        return new AttributeValuesCapability(this);
    }
}
