/*
 * Editable builder for PartClickCharacteristicValuesTags: add or remove tags, then call capture to
 * get the read-side set.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class PartClickCharacteristicValuesTagsCreator extends ValueTagSetCreator {

    private static final long serialVersionUID = -6786999076781778373L;

    public PartClickCharacteristicValuesTagsCreator() {
    }

    PartClickCharacteristicValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T, C> boolean containsTag(PartClickCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Stores the tag alone; no value or capability goes with it.
     */
    public <T, C> void add(PartClickCharacteristic<T, C> tag) {
        super.addUnsafe(tag);
    }

    /**
     * Returns the boolean from removeUnchecked, unlike the map creators, whose remove returns the
     * removed object.
     */
    public <T, C> boolean remove(PartClickCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public void addAll(PartClickCharacteristicValuesTags values) {
        super.addAllUnsafe(values);
    }

    @Override
    public PartClickCharacteristicValuesTags capture() {
        return new PartClickCharacteristicValuesTags(this);
    }
}
