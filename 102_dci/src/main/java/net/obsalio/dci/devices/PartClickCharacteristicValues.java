/*
 * Read side of a map keyed by PartClickCharacteristic tags, where each tag holds a value of its
 * first type parameter T; uncapture turns it into an editable creator, whose capture turns it
 * back.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class PartClickCharacteristicValues extends ValueMap {

    private static final long serialVersionUID = -8936857935255161429L;

    PartClickCharacteristicValues(ValueMapBase other) {
        super(other);
    }

    /**
     * The return type is tied to the tag's T, which is what gives getUnchecked's result its type
     * for each tag.
     */
    public <T, C> T get(PartClickCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(PartClickCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public PartClickCharacteristicValuesCreator uncapture() {
        return new PartClickCharacteristicValuesCreator(this);
    }
}
