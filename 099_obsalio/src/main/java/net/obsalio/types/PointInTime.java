package net.obsalio.types;

import java.io.Serializable;
import java.util.Date;

import net.obsalio.types.support.ConcreteDataType;

/**
 * A wrapper for {@link Date}, yet the time of this class is truncated to seconds (milliseconds set to zero).
 */

public final class PointInTime implements ConcreteDataType, Serializable,
        Comparable<PointInTime> {
    private static final long serialVersionUID = 6537507424334972565L;
    private static final int MSEC_PER_SEC = 1000;
    private final Date date;

    public PointInTime() {
        this(System.currentTimeMillis());
    }

    public PointInTime(Date date_p) {
        this(date_p.getTime());
    }

    public PointInTime(long date_p) {
        // Every constructor passes through here, so two instants within the same second compare as
        // equal.
        this.date = new Date(truncateTime(date_p));
    }

    /**
     * helper method, adapting the time to a precision of only seconds (msec
     * will always be zero).
     */
    private long truncateTime(final long time) {
        // Rounds down to the start of the second, e.g. 1999 gives 1000 and -1500 gives -2000.
        return time - ((time % PointInTime.MSEC_PER_SEC) + PointInTime.MSEC_PER_SEC) % PointInTime.MSEC_PER_SEC;
    }

    public long getTime() {
        return this.date.getTime();
    }

    // delegate either testing method to Date
    public boolean before(Date when) {
        return this.date.before(when);
    }

    public boolean after(Date when) {
        return this.date.after(when);
    }

    // provide an accessor method to an equal java Date (clone of internal
    // state)
    public Date getAsDate() {
        // Returns a copy so callers cannot change the internal date.
        return (Date) this.date.clone();
    }

    public int compareTo(PointInTime anotherTime) {
        // Throws NullPointerException when anotherTime is null.
        return this.date.compareTo(anotherTime.date);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PointInTime) {
            if (((PointInTime) obj).date.equals(this.date)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.date.hashCode();
    }

    @Override
    public String toString() {
        return "PointInTime: " + this.date;
    }

}
