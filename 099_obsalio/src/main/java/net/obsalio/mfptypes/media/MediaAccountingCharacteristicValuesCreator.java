/*
 * Builds MediaAccountingCharacteristicValues objects. A caller starts empty or from uncapture of
 * an existing map, then edits entries keyed by accounting or base characteristics, and calls
 * capture to get the map. Each put takes T, the key's value type, so a MEDIA_PLEX_CHAR entry must
 * be a SimplePlex, even though the calls forwarded to are unchecked.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class MediaAccountingCharacteristicValuesCreator extends ValueMapCreator
{
    private static final long serialVersionUID = 121619552256709398L;

    public MediaAccountingCharacteristicValuesCreator() {}

    MediaAccountingCharacteristicValuesCreator(ValueMapBase otherMap)
    {
        super(otherMap);
    }

    public <T,C> T get(MediaAccountingCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaAccountingCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    /**
     * Unlike the capability creator, the value here is T, not C.
     */
    public <T,C> void put(MediaAccountingCharacteristic<T,C> key, T value) {
        putUnsafe(key, value);
    }

    public <T,C> T remove(MediaAccountingCharacteristic<T,C> key) {
        return removeUnchecked(key);
    }

    public <T,C> T get(MediaBaseCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaBaseCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    public <T,C> void put(MediaBaseCharacteristic<T,C> key, T value) {
        putUnsafe(key, value);
    }

    public <T,C> T remove(MediaBaseCharacteristic<T,C> key) {
        return removeUnchecked(key);
    }

    /**
     * Merges a captured values map; because it can only have been built through this creator's
     * typed puts, its entries already match their keys.
     */
    public void putAll(MediaAccountingCharacteristicValues other) {
        putAllUnsafe(other);
    }

    /**
     * Passes this creator, as a ValueMapBase, to the package-private constructor of the captured
     * map.
     */
    @Override
    public MediaAccountingCharacteristicValues capture()
    {
        return new MediaAccountingCharacteristicValues(this);
    }
}
