package net.obsalio.dci.attributebasics;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * Maps AttributeBase and the associated tagged value. This class allows the creation of
 * Attributes; in addition they may be modified later on.
  */
public final class AttributeValuesCreator extends ValueMapCreator {
    private static final long serialVersionUID = 5065034347006095943L;

    public AttributeValuesCreator() {
    }

    AttributeValuesCreator(ValueMapBase other) {
        super(other);
    }

    // Interface methods. See super class.
    @SuppressWarnings("unchecked")
    public <T, C> T get(AttributeBase<T, C> tag) {
        return this.getUnchecked(tag);
    }

    // Interface methods. See super class.
    public <T, C> boolean containsTag(AttributeBase<T, C> tag) {
        return this.containsTagUnchecked(tag);
    }

    // Interface methods. See super class.
    public <T, C> void put(AttributeBase<T, C> tag, T value) {
        this.putUnsafe(tag, value);
    }

    // Interface methods. See super class.
    @SuppressWarnings("unchecked")
    public <T, C> T remove(AttributeBase<T, C> tag) {
        return this.removeUnchecked(tag);
    }

    public void putAll(AttributeValues values) {
        this.putAllUnsafe(values);
    }

    @Override
    public AttributeValues capture() {
        return new AttributeValues(this);
    }
}
