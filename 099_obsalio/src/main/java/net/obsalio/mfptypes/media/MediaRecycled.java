/*
 * Extensible enumeration of recycled media states with two predefined constants. findOrCreate
 * returns the known instance for a name, or builds a new one for an unseen name, so values beyond
 * these constants can appear.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.DynamicEnum;

/**
 * Recycled media status
 */

public final class MediaRecycled extends DynamicEnum<MediaRecycled> {

    private static final long serialVersionUID = -1801090995426222157L;


    /**
     * None (not recycled)
     */
    public static final MediaRecycled MR_NONE = findOrCreate("None");

    /**
     * Standard
     */
    public static final MediaRecycled MR_STANDARD = findOrCreate("Standard");


    private MediaRecycled(String value) {
        super(value);
    }


    /**
     * Holds the DynamicEnum.class lock across both lookup and construction, as MediaPrePrinted
     * does.
     */
    public static MediaRecycled findOrCreate(String name) {
        synchronized(DynamicEnum.class) {
            MediaRecycled retval = DynamicEnum.getByName(MediaRecycled.class, name);
            return (retval != null ? retval : new MediaRecycled(name));
        }
    }

}
