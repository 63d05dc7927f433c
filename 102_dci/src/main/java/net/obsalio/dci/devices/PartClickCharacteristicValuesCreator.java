/*
 * Editable builder for PartClickCharacteristicValues, mirroring the capability creator but holding
 * each tag's T rather than C. Values go in through put or putAll and come out through get or
 * remove, and capture hands this creator to the PartClickCharacteristicValues constructor.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class PartClickCharacteristicValuesCreator extends ValueMapCreator {

    private static final long serialVersionUID = -2937400395402045281L;

    public PartClickCharacteristicValuesCreator() {
    }

    PartClickCharacteristicValuesCreator(ValueMapBase other) {
        super(other);
    }

    public <T, C> T get(PartClickCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(PartClickCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Taking T rather than C keeps the stored value matching the type that get and remove return
     * for the same tag.
     */
    public <T, C> void put(PartClickCharacteristic<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    public <T, C> T remove(PartClickCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public void putAll(PartClickCharacteristicValues values) {
        super.putAllUnsafe(values);
    }

    @Override
    public PartClickCharacteristicValues capture() {
        return new PartClickCharacteristicValues(this);
    }
}
