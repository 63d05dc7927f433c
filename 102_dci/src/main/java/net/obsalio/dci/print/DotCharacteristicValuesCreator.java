/*
 * Value-side builder paired with DotCharacteristicValues: callers put or remove T-typed entries
 * under dot or image-accounting tags and then call capture. DotCharacteristicValues.uncapture
 * leads back here. Restricting each overload to those tag types and to the tag's T parameter is
 * what keeps the base class's unsafe put and unchecked get sound.
 */
package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * DotCharacteristicValuesCreator builds a DotCharacteristicValues.
 */
public final class DotCharacteristicValuesCreator
                extends
                ValueMapCreator {
    private static final long serialVersionUID = 379408710793818011L;

    public DotCharacteristicValuesCreator() {
        super();
    }

    DotCharacteristicValuesCreator(ValueMapBase other) {
        super(other);
    }

    public <T, C> T get(DotCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(DotCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Requiring T means a C-typed capability value cannot be stored as a chosen dot value.
     */
    public <T, C> void put(DotCharacteristic<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    /**
     * The base unchecked call returns the removed entry as the tag's T type.
     */
    public <T, C> T remove(DotCharacteristic<T, C> tag) {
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
     * Takes only a captured DotCharacteristicValues, so entries from other map kinds cannot be
     * merged in.
     */
    public void putAll(DotCharacteristicValues values) {
        super.putAllUnsafe(values);
    }

    /**
     * Returns the typed read view built from this creator's current entries.
     */
    @Override
    public DotCharacteristicValues capture() {
        return new DotCharacteristicValues(this);
    }
}
