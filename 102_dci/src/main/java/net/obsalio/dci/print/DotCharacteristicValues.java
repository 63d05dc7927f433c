/*
 * Typed read view of dot characteristic values, keyed by dot or image-accounting tags and
 * returning each tag's T type. It is produced by DotCharacteristicValuesCreator.capture through
 * the package-private constructor, and uncapture turns it back into a creator for edits.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * DotCharacteristicValues represents dot characteristics chosen for a dot.
 */
public final class DotCharacteristicValues
                extends
                ValueMap {
    private static final long serialVersionUID = -6021758027308190226L;

    DotCharacteristicValues(ValueMapBase other) {
        super(other);
    }

    /**
     * Both tag families read from this one map, so a dot tag and an image-accounting tag look up
     * entries in the same store.
     */
    public <T, C> T get(DotCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DotCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> T get(ImageAccountingCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Narrows the base return type to the dot-specific creator, so callers need no cast.
     */
    @Override
    public DotCharacteristicValuesCreator uncapture() {
        return new DotCharacteristicValuesCreator(this);
    }
}
