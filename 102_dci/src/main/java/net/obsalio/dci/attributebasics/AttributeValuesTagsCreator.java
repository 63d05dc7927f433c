/*
 * Mutable builder for a set of attribute tags: its typed methods accept only AttributeBase tags
 * and forward to the base class's unchecked or unsafe operations, and capture wraps the current
 * state in an AttributeValuesTags, whose uncapture leads back to a creator.
 */
package net.obsalio.dci.attributebasics;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * Contains only the tags. This allows the creation from Attributes.
  *
 */
public final class AttributeValuesTagsCreator extends ValueTagSetCreator {
    private static final long serialVersionUID = 4863098320131556327L;

    public AttributeValuesTagsCreator() {
    }

    AttributeValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    // Interface methods. See super class.
    public <T, C> boolean containsTag(AttributeBase<T, C> tag) {
        return this.containsTagUnchecked(tag);
    }

    // Interface methods. See super class.
    public <T, C> void add(AttributeBase<T, C> tag) {
        this.addUnsafe(tag);
    }

    public <T, C> boolean remove(AttributeBase<T, C> tag) {
        return this.removeUnchecked(tag);
    }

    public void addAll(AttributeValuesTags values) {
        this.addAllUnsafe(values);
    }

    @Override
    public AttributeValuesTags capture() {
        // Passes this creator itself to the package-private AttributeValuesTags constructor.
        return new AttributeValuesTags(this);
    }
}
