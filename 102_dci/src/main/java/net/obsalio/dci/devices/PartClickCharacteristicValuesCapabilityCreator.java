/*
 * Editable builder for PartClickCharacteristicValuesCapability: entries go in with put or putAll
 * and leave with remove, and capture passes this creator to the capability's constructor. Each
 * typed method forwards to an unchecked or unsafe ValueSetMapCreator method, so only the generic
 * signatures here bind each tag to a value of its type C.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class PartClickCharacteristicValuesCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = 3856355110641751112L;

    public PartClickCharacteristicValuesCapabilityCreator() {
    }

    PartClickCharacteristicValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    public <T, C> C get(PartClickCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(PartClickCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void put(PartClickCharacteristic<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T, C> C remove(PartClickCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public void putAll(PartClickCharacteristicValuesCapability values) {
        super.putAllUnsafe(values);
    }

    @Override
    public PartClickCharacteristicValuesCapability capture() {
        return new PartClickCharacteristicValuesCapability(this);
    }
}
