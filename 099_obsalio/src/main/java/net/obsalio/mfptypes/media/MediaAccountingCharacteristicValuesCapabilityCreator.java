/*
 * Builds MediaAccountingCharacteristicValuesCapability objects. A caller starts empty or from an
 * existing capability map through uncapture, then puts, removes and merges entries keyed by
 * accounting or base characteristics, and finally calls capture. The typed signatures are what
 * keep each stored value matched to its key's C, because the calls they forward to are the unsafe,
 * unchecked ones.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class MediaAccountingCharacteristicValuesCapabilityCreator extends ValueSetMapCreator
{
    private static final long serialVersionUID = 6072659808434697218L;

    public MediaAccountingCharacteristicValuesCapabilityCreator() {}

    MediaAccountingCharacteristicValuesCapabilityCreator(ValueSetMapBase otherMap)
    {
        super(otherMap);
    }

    public <T,C> C get(MediaAccountingCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaAccountingCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    /**
     * The value must be the key's capability type C; putUnsafe itself is reached only through
     * these typed overloads in this class.
     */
    public <T,C> void put(MediaAccountingCharacteristic<T,C> key, C value) {
        putUnsafe(key, value);
    }

    /**
     * Returns the removed capability typed as C for the given key.
     */
    public <T,C> C remove(MediaAccountingCharacteristic<T,C> key) {
        return removeUnchecked(key);
    }

    public <T,C> C get(MediaBaseCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaBaseCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    public <T,C> void put(MediaBaseCharacteristic<T,C> key, C value) {
        putUnsafe(key, value);
    }

    public <T,C> C remove(MediaBaseCharacteristic<T,C> key) {
        return removeUnchecked(key);
    }

    /**
     * Takes only the captured capability type, so every merged entry was already typed by one of
     * the put overloads.
     */
    public void putAll(MediaAccountingCharacteristicValuesCapability other) {
        putAllUnsafe(other);
    }

    /**
     * Passes this creator to the package-private constructor, which takes it as a ValueSetMapBase.
     */
    @Override
    public MediaAccountingCharacteristicValuesCapability capture()
    {
        return new MediaAccountingCharacteristicValuesCapability(this);
    }
}
