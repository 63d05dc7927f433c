package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.StructuredDataType;

/**
 * Holds the scheduling parameter value capabilities of a queue.
 * 
 */
public final class QueueSchedulingCapabilities
        extends StructuredDataType
{
    /**
     * Fixed serial identifier for this structured data type.
     */
    private static final long serialVersionUID = 6726374603786660422L;
    
    /** The capabilities which values must apply to. */
    public final SchedulingParameterValuesCapability capabilities;
    
    /**
     * Constructor.
     *
     * param capabilities_p The capabilities which values must apply to. Must not be <code>null</code>.
     */
    public QueueSchedulingCapabilities(SchedulingParameterValuesCapability capabilities_p)
    {
        // Checked only when assertions are enabled. Without them a null is stored.
        assert capabilities_p != null :
                "capabilities is not optional";
        this.capabilities = capabilities_p;
    }
}
