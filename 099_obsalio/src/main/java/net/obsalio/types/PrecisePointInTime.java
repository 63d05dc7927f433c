/*
 * Wraps a Date at full millisecond precision, unlike PointInTime, which truncates to whole
 * seconds, and keeps it immutable by copying on the way in and out.
 */
package net.obsalio.types;

import java.io.Serializable;
import java.util.Date;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Date and time without any loss of accuracy.
 */

public final class PrecisePointInTime implements ConcreteDataType, Serializable,
        Comparable<PrecisePointInTime> {
    private static final long serialVersionUID = 115138894385897492L;

    private final Date date;

    public PrecisePointInTime() {
        // Captures the current time at construction.
        this.date = new Date();
    }

    public PrecisePointInTime(long date_p) {
        this.date = new Date(date_p);
    }

    public PrecisePointInTime(Date date_p) {
        // Copies the argument so later changes to the caller's Date do not reach this instance; a
        // null argument throws NullPointerException.
        this.date = (Date) date_p.clone();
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
        // Returns a copy, so callers cannot change the stored time.
        return (Date) this.date.clone();
    }

    public int compareTo(PrecisePointInTime anotherTime) {
        // Orders by millisecond time, consistent with equals.
        return this.date.compareTo(anotherTime.date);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PrecisePointInTime) {
            // Equal when both wrap the same millisecond value, and hashCode delegates to Date, so
            // equal instances hash alike.
            if (((PrecisePointInTime) obj).date.equals(this.date)) {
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
        return "PrecisePointInTime: " + this.date;
    }

}
