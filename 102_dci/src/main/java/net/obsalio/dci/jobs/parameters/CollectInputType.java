/*
 * Open-ended set of named collect input types whose instances are obtained only through
 * findOrCreate, since the constructor is private.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.DynamicEnum;

/**
 * Type of the input collected for a scheduled job.
 */
public final class CollectInputType extends DynamicEnum<CollectInputType> {

    private static final long serialVersionUID = 1L;

    private CollectInputType(String value_p) {
        super(value_p);
    }

    public static CollectInputType findOrCreate(String name_p) {
        // Held across lookup and construction, so no other caller that locks DynamicEnum.class can
        // run in between.
        synchronized (DynamicEnum.class) {
            CollectInputType retval = DynamicEnum.getByName(CollectInputType.class, name_p);
            if (retval != null) return retval;
            return new CollectInputType(name_p);
        }
    }
}
