/*
 * Open-ended enumeration of tooth values. The static block registers three named constants through
 * findOrCreate, and any other name passed to findOrCreate yields a new instance, so the set of
 * values can grow at run time.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.DynamicEnum;

public final class MediaTooth extends DynamicEnum<MediaTooth> {
    
    public static final MediaTooth MT_COARSE;
    public static final MediaTooth MT_FINE;
    public static final MediaTooth MT_MEDIUM;

    private MediaTooth(String value) {
        super(value);
    }
    
    public static MediaTooth findOrCreate(String name) {
        // Locking on the DynamicEnum class keeps the lookup and the construction in one critical
        // section, shared with every subclass that locks the same object.
        synchronized (DynamicEnum.class) {
            MediaTooth retval = getByName(MediaTooth.class, name); 
            return retval != null ? retval : new MediaTooth(name);
        }
    }
    
    private static final long serialVersionUID = 3959978312306450556L;

    static {
        MT_COARSE = findOrCreate("Coarse");
        MT_FINE = findOrCreate("Fine");
        MT_MEDIUM = findOrCreate("Medium");
    }

}
