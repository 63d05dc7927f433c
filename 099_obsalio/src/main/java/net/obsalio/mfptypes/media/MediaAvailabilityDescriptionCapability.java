/*
 * Maps base and availability characteristic keys to capability objects of each key's type C. The
 * typed overloads forward to the unchecked ValueSetMap calls, and changes go through uncapture and
 * capture on the creator.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class MediaAvailabilityDescriptionCapability extends ValueSetMap
{
    private static final long serialVersionUID = 6199885035018987827L;

    /**
     * Package-private; built by MediaAvailabilityDescriptionCapabilityCreator.capture.
     */
    MediaAvailabilityDescriptionCapability(ValueSetMapBase constraints)
    {
        super(constraints);
    }

    public <T,C> C get(MediaBaseCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaBaseCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    /**
     * Returns C, so MEDIA_FEED_ORIGIN_CHAR gives a Coordinates2DCapability.
     */
    public <T,C> C get(MediaAvailabilityCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaAvailabilityCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    @Override
    public MediaAvailabilityDescriptionCapabilityCreator uncapture()
    {
        return new MediaAvailabilityDescriptionCapabilityCreator(this);
    }
}
