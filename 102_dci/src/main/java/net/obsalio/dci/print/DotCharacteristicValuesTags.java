/*
 * Read-side set of dot and image accounting characteristic tags, held by
 * DotCharacteristicCapability as its allowedValues. It answers membership only, and uncapture()
 * yields a creator for edits.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * DotCharacteristicValuesTags represents a set of dot characteristic tags.
 */
public final class DotCharacteristicValuesTags
                extends
                ValueTagSet {
    private static final long serialVersionUID = 1160070182220613009L;

    /**
     * Package-private, so code outside this package cannot build one directly.
     */
    DotCharacteristicValuesTags(ValueTagSetBase other) {
        super(other);
    }

    public <T, C> boolean containsTag(DotCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public DotCharacteristicValuesTagsCreator uncapture() {
        return new DotCharacteristicValuesTagsCreator(this);
    }
}
