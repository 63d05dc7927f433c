/*
 * Read-only typed view over captured characteristic values. Lookups accept only coverage or
 * image-accounting tags and return the tag's value type T, and uncapture opens a creator for
 * editing. Instances come from CoverageCharacteristicValuesCreator.capture, because the
 * constructor is package-private.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class CoverageCharacteristicValues
                extends
                ValueMap {
    private static final long serialVersionUID = -1554792816756504625L;

    CoverageCharacteristicValues(ValueMapBase other) {
        super(other);
    }

    /**
     * The tag's T parameter fixes the return type, so the base unchecked lookup needs no cast at
     * the call site.
     */
    public <T, C> T get(CoverageCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(CoverageCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> T get(ImageAccountingCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Narrows the base return type so callers get the coverage-specific creator directly.
     */
    @Override
    public CoverageCharacteristicValuesCreator uncapture() {
        return new CoverageCharacteristicValuesCreator(this);
    }
}
