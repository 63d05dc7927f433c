/*
 * Defines the typed keys for media availability characteristics, each pairing a readable name with
 * a value class T and a capability class C. The availability description, capability and creator
 * overloads take these keys, so the compiler ties each key to its type in each container. The
 * constructor is private, so new keys can only be added as constants here.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.Coordinates2D;
import net.obsalio.mfptypes.Coordinates2DCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.mfptypes.MediaFeedDirection;
import net.obsalio.mfptypes.MediaFeedDirectionCapability;
import net.obsalio.types.support.ValueTag;

public final class MediaAvailabilityCharacteristic<T,C> extends ValueTag<T,C>
{
    private static final long serialVersionUID = -424434613191364354L;

    public static final MediaAvailabilityCharacteristic<MediaFeedDirection, MediaFeedDirectionCapability> MEDIA_FEED_DIRECTION_CHAR = new MediaAvailabilityCharacteristic<>("MediaFeedDirectionChar", MediaFeedDirection.class, MediaFeedDirectionCapability.class);
    public static final MediaAvailabilityCharacteristic<Coordinates2D, Coordinates2DCapability> MEDIA_FEED_ORIGIN_CHAR = new MediaAvailabilityCharacteristic<>("MediaFeedOriginChar", Coordinates2D.class, Coordinates2DCapability.class);
    /**
     * Example: the value is an Integer, while the capability container returns an
     * ItemPositiveNumberCapability for this key.
     */
    public static final MediaAvailabilityCharacteristic<Integer, ItemPositiveNumberCapability> MEDIA_ORDER_LOAD_POSITION_CHAR = new MediaAvailabilityCharacteristic<>("MediaOrderLoadPositionChar", Integer.class, ItemPositiveNumberCapability.class);

    private MediaAvailabilityCharacteristic(String readableName, Class<T> type, Class<C> capability)
    {
        super(readableName, type, capability);
    }

    /**
     * Delegates to ValueTag, so a deserialized key is replaced by whatever that method returns.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
