/*
 * Time-zone names as a DynamicEnum with no predefined constants; findOrCreate returns the instance
 * getByName finds, or else builds a new one. In this package the simple name TimeZone refers to
 * this class unless java.util.TimeZone is imported by name.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

/**
 * A timezone.
 */
public final class TimeZone extends DynamicEnum<TimeZone> {
    private static final long serialVersionUID = -7761893084214394931L;

    private TimeZone(String value) {
        super(value);
    }

    /* ********************* */
    /* --- Static Methods--- */
    /* ********************* */

    public static TimeZone findOrCreate(String name) {
        // The same lock on DynamicEnum.class as the other findOrCreate methods keeps lookup and
        // creation together.
        synchronized (DynamicEnum.class) {
            final TimeZone retval = DynamicEnum.getByName(TimeZone.class,
                                                          name);

            return retval != null ? retval : new TimeZone(name);
        }
    }
}
