package net.obsalio.mfptypes.media;

import net.obsalio.mfptypes.InputTraySetReq;
import net.obsalio.mfptypes.InputTraySetReqCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Media Library allowed and suggested tray characteristic extra definitions
 */

public final class MediaLibraryCharacteristic<T, C> extends ValueTag<T, C> {

    private static final long serialVersionUID = 6270935411144472178L;


    /**
     * Set of input trays on which media has to be present before we allow jobs to processed from any of the buckets in
     * related MediaLibrary_description
     *
     *   - Shall be present and editable if at least one allowed tray is selected for media library description by content scanning feature
     *   - Shall be present and read only if either there are no scanning trays or if content scanning scenario is not supported
     */
    public static final MediaLibraryCharacteristic<
        InputTraySetReq,
        InputTraySetReqCapability> MEDIA_ALLOWED_TRAYS_CHAR = new MediaLibraryCharacteristic<InputTraySetReq, InputTraySetReqCapability>("MediaAllowedTraysChar", InputTraySetReq.class, InputTraySetReqCapability.class);


    /**
     * Set of input trays which should be considered for presence detection before choosing a media library description
     * by content scanning feature
     *
     *   - min = SuggestedTrayMin
     *   - max = SuggestedTrayMax
     *   - valueDev = AnyInputTrayDev
     */
    public static final MediaLibraryCharacteristic<
        InputTraySetReq,
        InputTraySetReqCapability> MEDIA_SUGGESTED_TRAYS_CHAR = new MediaLibraryCharacteristic<InputTraySetReq, InputTraySetReqCapability>("MediaSuggestedTraysChar", InputTraySetReq.class, InputTraySetReqCapability.class);

    /**
     * Private so the two static tags above are the only instances; other code compares tags by
     * identity and cannot add new ones.
     */
    private MediaLibraryCharacteristic(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }


    /**
     * Overridden so deserialization resolves back to the shared tag constant through the base
     * class instead of producing a second instance.
     */
    @Override
    @SuppressWarnings("unused")
    protected Object readResolve() {
        return super.readResolve();
    }


}
