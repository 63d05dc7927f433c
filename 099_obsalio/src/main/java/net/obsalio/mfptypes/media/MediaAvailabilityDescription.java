/*
 * Maps base and media availability characteristic keys to values of each key's type T. Each typed
 * get and containsTag forwards to the unchecked ValueMap calls. Changes go through uncapture to a
 * creator, whose capture returns a new description.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class MediaAvailabilityDescription extends ValueMap
{
    private static final long serialVersionUID = -667218507984760381L;

    /**
     * Package-private; instances come from MediaAvailabilityDescriptionCreator.capture.
     */
    MediaAvailabilityDescription(ValueMapBase constraints)
    {
        super(constraints);
    }

    public <T,C> T get(MediaBaseCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaBaseCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    /**
     * Returns T for availability keys, so MEDIA_ORDER_LOAD_POSITION_CHAR gives an Integer.
     */
    public <T,C> T get(MediaAvailabilityCharacteristic<T,C> key) {
        return getUnchecked(key);
    }

    public <T,C> boolean containsTag(MediaAvailabilityCharacteristic<T,C> key) {
        return containsTagUnchecked(key);
    }

    @Override
    public MediaAvailabilityDescriptionCreator uncapture()
    {
        return new MediaAvailabilityDescriptionCreator(this);
    }
}
