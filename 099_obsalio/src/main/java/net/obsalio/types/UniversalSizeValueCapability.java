package net.obsalio.types;

import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable class which describes the outer limits of a size value.
 */
public final class UniversalSizeValueCapability
        extends StructuredDataType {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = -1062685484230847079L;

    /** Inclusive lower bound */
    public final UniversalSizeValue lowBound;
    
    /** Inclusive upper bound */
    public final UniversalSizeValue highBound;
    
    
    /**
     * Constructor
     * 
     * @param lowBound_p inclusive lower bound
     * @param highBound_p inclusive upper bound
     */
    public UniversalSizeValueCapability(
            UniversalSizeValue lowBound_p,
            UniversalSizeValue highBound_p) {
        // Both bounds are stored as given; the constructor neither orders nor checks them.
        this.lowBound = lowBound_p;
        this.highBound = highBound_p;
    }
}
