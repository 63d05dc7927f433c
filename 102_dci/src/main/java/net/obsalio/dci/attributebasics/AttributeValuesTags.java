package net.obsalio.dci.attributebasics;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Contains only the tags of an AttributeValues object.
  */
public final class AttributeValuesTags extends ValueTagSet {

    private static final long serialVersionUID = -8762788368728549764L;

    /**
     * Package-private; built only by AttributeValuesTagsCreator.capture.
     */
    AttributeValuesTags(ValueTagSetBase other) {
        super(other);
    }

    // Interface methods. See super class.
    public <T, C> boolean containsTag(AttributeBase<T, C> tag) {
        return this.containsTagUnchecked(tag);
    }

    @Override
    public AttributeValuesTagsCreator uncapture() {
        return new AttributeValuesTagsCreator(this);
    }
}
