package net.obsalio.types;

import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable class which describes the outer limits of
 * {@link UniversalCoordinateValue}.
 */
public final class UniversalCoordinateValueCapability
        extends StructuredDataType {

    private static final long serialVersionUID = -9222397825346752405L;

    /** Inclusive lower bound */
    public final UniversalCoordinateValue lowBound;
    
    /** Inclusive upper bound */
    public final UniversalCoordinateValue highBound;
    
    
    /**
     * Constructor
     * 
     * @param lowBound_p inclusive lower bound
     * @param highBound_p inclusive upper bound
     */
    public UniversalCoordinateValueCapability(
            UniversalCoordinateValue lowBound_p,
            UniversalCoordinateValue highBound_p) {
        this.lowBound = lowBound_p;
        this.highBound = highBound_p;
    }
}
