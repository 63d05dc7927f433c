/*
 * Extensible enumeration of pre-printed media states. Three constants are created through
 * findOrCreate when the class loads. findOrCreate returns the instance DynamicEnum already knows
 * for a name, or constructs a new one, so names beyond the three constants are accepted.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.DynamicEnum;

/**
 * Pre-printed media state
 */

public final class MediaPrePrinted extends DynamicEnum<MediaPrePrinted> {

    private static final long serialVersionUID = 8580645451517269352L;


    /**
     * Blank or unspecified
     */
    public static final MediaPrePrinted MPP_BLANK = findOrCreate("Blank");

    /**
     * Pre-printed
     */
    public static final MediaPrePrinted MPP_PRE_PRINTED = findOrCreate("PrePrinted");

    /**
     * Letterhead
     */
    public static final MediaPrePrinted MPP_LETTERHEAD = findOrCreate("Letterhead");


    private MediaPrePrinted(String value) {
        super(value);
    }


    /**
     * Lookup and construction run together under the DynamicEnum.class lock, the same lock
     * MediaRecycled uses.
     */
    public static MediaPrePrinted findOrCreate(String name) {
        synchronized(DynamicEnum.class) {
            MediaPrePrinted retval = DynamicEnum.getByName(MediaPrePrinted.class, name);
            return (retval != null ? retval : new MediaPrePrinted(name));
        }
    }

}
