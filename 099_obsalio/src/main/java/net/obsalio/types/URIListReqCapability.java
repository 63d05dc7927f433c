package net.obsalio.types;

import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable non-empty collection (SwOA <code>xoaListReq</code>
 * composite capability data type). Reference comparable: both the type and the
 * values are used in reference comparison.
 * 
 * @see URIListReq 
 */
public final class URIListReqCapability extends StructuredDataType {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = 3244089643594564637L;    
    
    /** Minimun amount of values in collection */
    public final int valuesMinLength;
    
    /** Maximum amount of values in collection */
    public final int valuesMaxLength;
    
    /** Capabilities of single entry in values. */
    public final URICapability valuesCapabilities;
    
    
    /**
     * Constructor
     *
     * @param valuesMinLength_p minimum amount of entries in colletion
     * @param valuesMaxLength_p maximum amount of entries in colletion
     * @param valuesCapabilities_p Capabilities of single entry
     */
    public URIListReqCapability(int valuesMinLength_p, int valuesMaxLength_p,
            URICapability valuesCapabilities_p) {
        // The length limits are stored without any check that the minimum does not exceed the
        // maximum.
        this.valuesMinLength = valuesMinLength_p;
        this.valuesMaxLength = valuesMaxLength_p;
        // Only checked when assertions are enabled; otherwise null is stored.
        assert valuesCapabilities_p != null :
                "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities_p;
    }
}
