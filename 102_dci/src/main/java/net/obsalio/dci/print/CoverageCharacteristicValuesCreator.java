/*
 * Mutable builder for CoverageCharacteristicValues, the value-side counterpart of the capability
 * creator, whose entries hold each tag's T type. A caller puts or removes entries and then calls
 * capture to get the typed read view. Calling uncapture on that view returns a creator, so the two
 * classes convert back and forth.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class CoverageCharacteristicValuesCreator
                extends
                ValueMapCreator {
    private static final long serialVersionUID = -8517930643396884527L;

    public CoverageCharacteristicValuesCreator() {
        super();
    }

    /**
     * Package-private; it is reached through CoverageCharacteristicValues.uncapture.
     */
    CoverageCharacteristicValuesCreator(ValueMapBase other) {
        super(other);
    }

    public <T, C> T get(CoverageCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(CoverageCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * The value parameter is T, so for a tag whose T is Integer only an Integer can be stored.
     * This compile-time check is what keeps the base putUnsafe call sound.
     */
    public <T, C> void put(CoverageCharacteristic<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    /**
     * The base unchecked call returns the removed entry as the tag's T type.
     */
    public <T, C> T remove(CoverageCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T, C> T get(ImageAccountingCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void put(ImageAccountingCharacteristic<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    public <T, C> T remove(ImageAccountingCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Accepts only a captured CoverageCharacteristicValues, so a capability map cannot be merged
     * in here.
     */
    public void putAll(CoverageCharacteristicValues values) {
        super.putAllUnsafe(values);
    }

    @Override
    public CoverageCharacteristicValues capture() {
        return new CoverageCharacteristicValues(this);
    }
}
