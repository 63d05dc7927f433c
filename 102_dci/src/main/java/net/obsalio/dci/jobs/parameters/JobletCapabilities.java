package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.StructuredDataType;

/**
 * Holds the joblet parameter value capabilities.
 * 
 */
public final class JobletCapabilities
        extends StructuredDataType
{
    /**
     * Fixed serial identifier for this structured data type.
     */
    private static final long serialVersionUID = -1601783796592195712L;
    
    /** The capabilities which values must apply to. */
    public final JobletParameterValuesCapability capabilities;
    
    /**
     * Constructor.
     *
     * param capabilities_p The capabilities which values must apply to. Must not be <code>null</code>.
     */
    public JobletCapabilities(JobletParameterValuesCapability capabilities_p)
    {
        // Enforced only when assertions are enabled. Without -ea, a null is stored and shows up
        // later when the field is used.
        assert capabilities_p != null :
                "capabilities is not optional";
        this.capabilities = capabilities_p;
    }
}
