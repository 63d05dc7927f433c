package net.obsalio.dci.attributebasics;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Maps AttributeBase and the associated tagged value. This class is immutable.
  */
public final class AttributeValues extends ValueMap {
    private static final long serialVersionUID = -2681243582492659454L;

    /**
     * Package-private, so instances are built only through AttributeValuesCreator.capture within
     * this package.
     */
    AttributeValues(ValueMapBase other) {
        super(other);
    }

    // Interface methods. See super class.
    @SuppressWarnings("unchecked")
    public <T, C> T get(AttributeBase<T, C> tag) {
        // The unchecked cast rests on put having stored only T values under an AttributeBase<T, C>
        // tag.
        return this.getUnchecked(tag);
    }

    // Interface methods. See super class.
    public <T, C> boolean containsTag(AttributeBase<T, C> tag) {
        return this.containsTagUnchecked(tag);
    }

    @Override
    public AttributeValuesCreator uncapture() {
        return new AttributeValuesCreator(this);
    }
}
