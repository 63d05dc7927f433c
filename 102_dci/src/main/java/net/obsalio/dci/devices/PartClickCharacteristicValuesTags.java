/*
 * Read-side set of PartClickCharacteristic tags without values; PartClickCharacteristicsCapability
 * uses it to list which tags may appear, and uncapture returns an editable creator.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class PartClickCharacteristicValuesTags extends ValueTagSet {

    private static final long serialVersionUID = 6275292804560679860L;

    /**
     * Package-private; built by the creator's capture.
     */
    PartClickCharacteristicValuesTags(ValueTagSetBase other) {
        super(other);
    }

    public <T, C> boolean containsTag(PartClickCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public PartClickCharacteristicValuesTagsCreator uncapture() {
        return new PartClickCharacteristicValuesTagsCreator(this);
    }
}
