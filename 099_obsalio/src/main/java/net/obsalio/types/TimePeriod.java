package net.obsalio.types;

import java.io.Serializable;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Immutable reference-comparable representation of the difference of two
 * {@link PointInTime} datatypes.
 * 
 * <p>Currently equivalent to a milliseconds value.</p>
 */
public final class TimePeriod
        implements ConcreteDataType, Serializable, Comparable<TimePeriod> {

    /**
     * Zero-valued TimePeriod
     */
    public static final TimePeriod ZERO_TIME_PERIOD =
            new TimePeriod(0L);
    
    /**
     * Minimum value for a TimePeriod (all TimePeriods are greater than this
     * value).
     */
    public static final TimePeriod MIN_TIME_PERIOD =
            new TimePeriod(Long.MIN_VALUE);
            
    /**
     * Maximum value for a TimePeriod (all TimePeriods are less than this
     * value).
     */
    public static final TimePeriod MAX_TIME_PERIOD =
            new TimePeriod(Long.MAX_VALUE);
    
    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = 5038227092009100616L;

    /**
     * Factor to convert seconds to milliseconds.
     */
    private final static int MSEC_PER_SEC = 1000;
    
    /**
     * The value of the time period, in milliseconds.
     */
    private final long deltaInMilliseconds;

    
    /**
     * Constructs a new TimePeriod instance that represents the time difference
     * between two pointsInTime.
     * 
     * @param pit1
     *            first point in time
     * @param pit2
     *            second point in time
     */
    public TimePeriod(PointInTime pit1, PointInTime pit2) {
        // The difference is pit1 minus pit2, so the period is negative when pit1 is earlier.
        this(pit1.getTime() - pit2.getTime());
    }
    
    /**
     * Constructs new TimePeriod instance with <code>delta</code> milliseconds.
     * 
     * @param deltaInMilliseconds_p
     *            The change in time in milliseconds.
     */
    public TimePeriod(long deltaInMilliseconds_p) {
        // Every instance holds whole seconds only, so values that differ by less than a second
        // compare as equal.
        this.deltaInMilliseconds = truncateTime(deltaInMilliseconds_p);
    }
    
    /**
     * Truncates time so that it has granularity of seconds.
     *
     * @param time Time in milliseconds 
     *
     * @return Time truncated to seconds using <code>MSEC_PER_SEC</code>
     *     granularity.
     */
    private long truncateTime(long time) {
        // Integer division truncates toward zero: 1999 becomes 1000 and -1999 becomes -1000.
        return ((time / MSEC_PER_SEC) * MSEC_PER_SEC);
    }

    /**
     * Gets the number of milliseconds in this TimePeriod.
     */
    public long getMilliseconds() {
        return this.deltaInMilliseconds;
    }
    
    public int compareTo(TimePeriod other) {
        final long thisVal = this.deltaInMilliseconds;
        final long anotherVal = other.deltaInMilliseconds;
        // Explicit comparison instead of subtraction, which could overflow for values near the
        // long limits.
        return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimePeriod) {
            if (((TimePeriod)obj).deltaInMilliseconds ==
                    this.deltaInMilliseconds) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Uses only the low 32 bits of the millisecond value. Equal periods still hash equally.
        return (int)this.deltaInMilliseconds;
    }
    
    @Override
    public String toString() {
        return "TimePeriod: " + this.deltaInMilliseconds;
    }
}
