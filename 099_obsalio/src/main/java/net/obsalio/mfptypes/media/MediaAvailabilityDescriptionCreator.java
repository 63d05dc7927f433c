/*
 * Builds MediaAvailabilityDescription objects. A caller starts empty or from uncapture of an
 * existing description, puts, removes or merges entries keyed by base or availability
 * characteristics, then calls capture. The put signatures require each key's value type T, which
 * the unsafe call underneath does not check.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class MediaAvailabilityDescriptionCreator extends ValueMapCreator
{
    private static final long serialVersionUID = 4048360189280998889L;

    public MediaAvailabilityDescriptionCreator() {}

    MediaAvailabilityDescriptionCreator(ValueMapBase otherMap)
    {
        super(otherMap);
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

    public <T,C> T get(MediaAvailabilityCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaAvailabilityCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    /**
     * For example, MEDIA_FEED_ORIGIN_CHAR needs a Coordinates2D and MEDIA_ORDER_LOAD_POSITION_CHAR
     * needs an Integer.
     */
    public <T,C> void put(MediaAvailabilityCharacteristic<T,C> key, T value) {
        putUnsafe(key, value);
    }

    public <T,C> T remove(MediaAvailabilityCharacteristic<T,C> key) {
        return removeUnchecked(key);
    }

    /**
     * Merges a captured description whose entries came through the same typed puts.
     */
    public void putAll(MediaAvailabilityDescription other) {
        putAllUnsafe(other);
    }

    /**
     * Passes this creator, as a ValueMapBase, to the package-private description constructor.
     */
    @Override
    public MediaAvailabilityDescription capture()
    {
        return new MediaAvailabilityDescription(this);
    }
}
