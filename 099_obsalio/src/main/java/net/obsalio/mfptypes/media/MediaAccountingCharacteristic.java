/*
 * Defines the fixed set of typed keys for media accounting characteristics. Each constant pairs a
 * readable name with a value class T and a capability class C. The get, put and containsTag
 * overloads in the accounting values, capability and tag-set containers take these keys, so the
 * compiler ties each key to its value type in one container and to its capability type in another.
 * The constructor is private, so new keys can only be added as constants here.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.InputTray;
import net.obsalio.mfptypes.InputTrayCapability;
import net.obsalio.mfptypes.MediaFeedDirection;
import net.obsalio.mfptypes.MediaFeedDirectionCapability;
import net.obsalio.mfptypes.OutputStacker;
import net.obsalio.mfptypes.OutputStackerCapability;
import net.obsalio.mfptypes.SimplePlex;
import net.obsalio.mfptypes.SimplePlexCapability;
import net.obsalio.mfptypes.images.ImageSourceValue;
import net.obsalio.mfptypes.images.ImageSourceValueCapability;
import net.obsalio.types.support.ValueTag;

public final class MediaAccountingCharacteristic<T,C> extends ValueTag<T,C>
{
    private static final long serialVersionUID = -6548944872740004814L;

    /**
     * Example: MEDIA_PLEX_CHAR is typed <SimplePlex, SimplePlexCapability>, so
     * MediaAccountingCharacteristicValues.get returns a SimplePlex for it, while
     * MediaAccountingCharacteristicValuesCapability.get returns a SimplePlexCapability.
     */
    public static final MediaAccountingCharacteristic<MediaFeedDirection, MediaFeedDirectionCapability> MEDIA_FEED_ROTATION_CHAR = new MediaAccountingCharacteristic<>("MediaFeedRotationChar", MediaFeedDirection.class, MediaFeedDirectionCapability.class);
    public static final MediaAccountingCharacteristic<InputTray, InputTrayCapability> MEDIA_FEED_TRAY_ACCOUNTING_CHAR = new MediaAccountingCharacteristic<>("MediaFeedTrayAccountingChar", InputTray.class, InputTrayCapability.class);
    public static final MediaAccountingCharacteristic<MediaFinishingInfo, MediaFinishingInfoCapability> MEDIA_FINISHINGS_APPLIED_CHAR = new MediaAccountingCharacteristic<>("MediaFinishingsAppliedChar", MediaFinishingInfo.class, MediaFinishingInfoCapability.class);
    public static final MediaAccountingCharacteristic<MediaImageColorUsed, MediaImageColorUsedCapability> MEDIA_IMAGE_COLOR_CHAR = new MediaAccountingCharacteristic<>("MediaImageColorChar", MediaImageColorUsed.class, MediaImageColorUsedCapability.class);
    public static final MediaAccountingCharacteristic<ImageSourceValue, ImageSourceValueCapability> MEDIA_IMAGE_SOURCE_CHAR = new MediaAccountingCharacteristic<>("MediaImageSourceChar", ImageSourceValue.class, ImageSourceValueCapability.class);
    public static final MediaAccountingCharacteristic<OutputStacker, OutputStackerCapability> MEDIA_OUTPUT_STACKER_CHAR = new MediaAccountingCharacteristic<>("MediaOutputStackerChar", OutputStacker.class, OutputStackerCapability.class);
    public static final MediaAccountingCharacteristic<SimplePlex, SimplePlexCapability> MEDIA_PLEX_CHAR = new MediaAccountingCharacteristic<>("MediaPlexChar", SimplePlex.class, SimplePlexCapability.class);

    /**
     * The diamond at each constant infers T and C from the two Class arguments, which are handed
     * on to ValueTag with the name.
     */
    private MediaAccountingCharacteristic(String readableName, Class<T> type, Class<C> capability)
    {
        super(readableName, type, capability);
    }
    
    /**
     * Delegates to ValueTag, so a deserialized key is replaced by whatever that method returns
     * rather than kept as a fresh object.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
