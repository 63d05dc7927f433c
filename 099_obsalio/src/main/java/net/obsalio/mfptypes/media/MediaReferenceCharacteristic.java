package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.InputTraySetReq;
import net.obsalio.mfptypes.InputTraySetReqCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Media Reference presence characteristic extra definitions
 */

public final class MediaReferenceCharacteristic<T, C> extends ValueTag<T, C> {

    private static final long serialVersionUID = -4987540685288293525L;


    /**
     * Set of input trays in which a MediaLibrary_presenceAvailable is considered for a job involving this
     * MediaLibrary.
     *
     *   - Shall be present and editable if no MediaReference_mediaOrderPosition present and if more than one input
     *     trays are present and considered
     *   - Shall be present and read only if at least MediaReference_mediaOrderPosition present or no more than one
     *     input trays can be considered
     *   - Shall be absent if MediaLibrary_bucketSource is not SelectIndependentTrays
     */
    public static final MediaReferenceCharacteristic<
        InputTraySetReq,
        InputTraySetReqCapability> MEDIA_FEED_TRAYS_CHAR = new MediaReferenceCharacteristic<InputTraySetReq, InputTraySetReqCapability>("MediaFeedTraysChar", InputTraySetReq.class, InputTraySetReqCapability.class);


    /**
     * Ordering position of a MediaReference_catalogReference to a mediaLibrary used in  MediaLibrary_temporalStorage  if
     * MediaLibrary_bucketSource is already filled with this same MediaReference_catalogReference which has higher
     * priority from another tray.
     *
     *   - Shall be present if MediaLibrary_temporalOrder is SelectIndependentTrays
     *   - Shall be absent if MediaLibrary_bucketSource is not SelectIndependentTrays
     */
    public static final MediaReferenceCharacteristic<
        Integer,
        ItemPositiveNumberCapability> MEDIA_ORDER_POSITION_CHAR = new MediaReferenceCharacteristic<Integer, ItemPositiveNumberCapability>("MediaOrderPositionChar", Integer.class, ItemPositiveNumberCapability.class);

    /**
     * Private so the two tags above are the only instances; identity comparison depends on that.
     */
    private MediaReferenceCharacteristic(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }


    /**
     * Resolves deserialized tags to the shared constant so identity-based lookups still find them.
     */
    @Override
    @SuppressWarnings("unused")
    protected Object readResolve() {
        return super.readResolve();
    }


}
