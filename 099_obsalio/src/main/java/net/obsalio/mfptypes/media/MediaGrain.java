/*
 * Extensible enumeration of grain directions, with three constants created at class
 * initialization. findOrCreate looks a name up under the DynamicEnum class lock and builds a new
 * instance only when none is found.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.DynamicEnum;

public final class MediaGrain extends DynamicEnum<MediaGrain> {
    private static final long serialVersionUID = 2436320223547910375L;

    public static final MediaGrain MG_NORTH_SOUTH = findOrCreate("NorthSouth");
    public static final MediaGrain MG_EAST_WEST = findOrCreate("EastWest");
    public static final MediaGrain MG_NONE = findOrCreate("None");

    /**
     * Private, so findOrCreate is the only way to get an instance from outside this class.
     */
    private MediaGrain(final String value) {
        super(value);
    }

    public static MediaGrain findOrCreate(final String name) {
        synchronized (DynamicEnum.class) {
            final MediaGrain retval = DynamicEnum.getByName(MediaGrain.class, name);
            if (retval != null) {
                return retval;
            } else {
                return new MediaGrain(name);
            }
        }
    }
}
