/*
 * String-keyed DynamicEnum for media types with no predefined instances. Every value comes from
 * findOrCreate, which returns the existing instance for a name or constructs one while holding the
 * DynamicEnum.class lock.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class InternetMediaType extends DynamicEnum<InternetMediaType> {
    private static final long serialVersionUID = -5584580281299483827L;

    private InternetMediaType(String value) {
        super(value);
    }

    public static InternetMediaType findOrCreate(String name) {
        synchronized (DynamicEnum.class) {
            final InternetMediaType retval = getByName(InternetMediaType.class, name);
            return (retval != null ? retval : new InternetMediaType(name));
        }
    }
}
