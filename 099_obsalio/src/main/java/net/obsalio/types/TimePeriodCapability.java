package net.obsalio.types;

import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable class which describes the outer limits of 
 * {@link TimePeriod}.
 */
public final class TimePeriodCapability
    extends StructuredDataType {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = 2702963642464812182L;

    /** Inclusive lower bound */
    public final TimePeriod lowBound;
    
    /** Inclusive upper bound */
    public final TimePeriod highBound;

    
    /**
     * Constructor
     * 
     * @param lowBound_p inclusive lower bound
     * @param highBound_p inclusive upper bound
     */
    public TimePeriodCapability(TimePeriod lowBound_p,
            TimePeriod highBound_p) {
        // Both bounds are stored as given; the constructor neither orders nor checks them.
        this.lowBound = lowBound_p;
        this.highBound = highBound_p;
    }
}
