/*
 * Extensible enumeration of media coating names. The six constants are obtained through
 * findOrCreate when the class initializes, and findOrCreate returns the instance
 * DynamicEnum.getByName finds for a name or constructs a new one.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.DynamicEnum;

public final class MediaCoating extends DynamicEnum<MediaCoating> {
    private static final long serialVersionUID = -7884172136234969663L;

    public static final MediaCoating MC_NONE = findOrCreate("None");
    public static final MediaCoating MC_GLOSSY = findOrCreate("Glossy");
    public static final MediaCoating MC_HIGH_GLOSS = findOrCreate("HighGloss");
    public static final MediaCoating MC_SEMI_GLOSS = findOrCreate("SemiGloss");
    public static final MediaCoating MC_SATIN = findOrCreate("Satin");
    public static final MediaCoating MC_MATTE = findOrCreate("Matte");

    /**
     * Private, so code outside this class obtains instances only through findOrCreate.
     */
    private MediaCoating(final String value) {
        super(value);
    }

    public static MediaCoating findOrCreate(final String name) {
        // Locking DynamicEnum.class makes the lookup and the construction one step against other
        // findOrCreate calls that take the same lock.
        synchronized (DynamicEnum.class) {
            final MediaCoating retval = DynamicEnum.getByName(MediaCoating.class, name);
            if (retval != null) {
                return retval;
            } else {
                return new MediaCoating(name);
            }
        }
    }
}
