/*
 * Builds MediaAvailabilityDescriptionCapability objects. A caller starts empty or from uncapture
 * of an existing capability, edits entries keyed by base or availability characteristics, and
 * calls capture. The typed signatures keep each value matched to its key's capability type C,
 * because the calls they forward to are unsafe or unchecked.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class MediaAvailabilityDescriptionCapabilityCreator extends ValueSetMapCreator
{
    private static final long serialVersionUID = -2309732930550619613L;

    public MediaAvailabilityDescriptionCapabilityCreator() {}

    MediaAvailabilityDescriptionCapabilityCreator(ValueSetMapBase otherMap)
    {
        super(otherMap);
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

    public <T,C> C get(MediaAvailabilityCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaAvailabilityCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    /**
     * The value must be the key's C, for example an ItemPositiveNumberCapability for
     * MEDIA_ORDER_LOAD_POSITION_CHAR.
     */
    public <T,C> void put(MediaAvailabilityCharacteristic<T,C> key, C value) {
        putUnsafe(key, value);
    }

    public <T,C> C remove(MediaAvailabilityCharacteristic<T,C> key) {
        return removeUnchecked(key);
    }

    /**
     * Accepts only the captured capability type, whose entries were typed by these same puts.
     */
    public void putAll(MediaAvailabilityDescriptionCapability other) {
        putAllUnsafe(other);
    }

    /**
     * Passes this creator, as a ValueSetMapBase, to the package-private capability constructor.
     */
    @Override
    public MediaAvailabilityDescriptionCapability capture()
    {
        return new MediaAvailabilityDescriptionCapability(this);
    }
}
