package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.StructuredDataType;

/**
 * This type joins the node capabilities and the scheduling capabilities in one type.
 * 
 */
public final class JobletNodeCapabilities
        extends StructuredDataType
{
    /**
     * Fixed serial identifier for this structured data type.
     */
    private static final long serialVersionUID = -6783457717667828754L;
    
    /** node parameter value capabilities */
    public final NodeParameterValuesCapability nodeCapabilities;
    
    /** scheduling parameter value capabilities */
    public final SchedulingParameterValuesCapability schedulingCapabilities;
    
    /**
     * Constructor.
     *
     * param nodeCapabilities_p node parameter value capabilities. Must not be <code>null</code>.
     * param schedulingCapabilities_p scheduling parameter value capabilities. Must not be <code>null</code>.
     */
    public JobletNodeCapabilities(NodeParameterValuesCapability nodeCapabilities_p,
            SchedulingParameterValuesCapability schedulingCapabilities_p)
    {
        // Both fields are required, but the check holds only when assertions are enabled.
        assert nodeCapabilities_p != null :
                "nodeCapabilities is not optional";
        this.nodeCapabilities = nodeCapabilities_p;
        // This is checked after nodeCapabilities has already been assigned, so the order of the
        // checks does not affect the outcome.
        assert schedulingCapabilities_p != null :
                "schedulingCapabilities is not optional";
        this.schedulingCapabilities = schedulingCapabilities_p;
    }
}
