/*
 * Holds the same PartClickCharacteristic tags as PartClickCharacteristicValues, but each tag maps
 * to a value of its second type parameter C; uncapture and the creator's capture convert between
 * the two forms.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class PartClickCharacteristicValuesCapability extends ValueSetMap {

    private static final long serialVersionUID = -3344576849510931384L;

    /**
     * Package-private, so code outside this package cannot build one directly from a
     * ValueSetMapBase.
     */
    PartClickCharacteristicValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    public <T, C> C get(PartClickCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(PartClickCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public PartClickCharacteristicValuesCapabilityCreator uncapture() {
        return new PartClickCharacteristicValuesCapabilityCreator(this);
    }
}
