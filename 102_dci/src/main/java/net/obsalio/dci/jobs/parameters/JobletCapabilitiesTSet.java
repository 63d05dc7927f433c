package net.obsalio.dci.jobs.parameters;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * A set of joblet parameter value capabilities.
 * 
 */
public final class JobletCapabilitiesTSet
        extends StructuredDataType
{
    /**
     * Fixed serial identifier for this structured data type.
     */
    private static final long serialVersionUID = -6093108127924554771L;
    
    /** The actual values of the TSet. */
    public final XOATSet<JobletParameterValuesCapability> values;
    
    /**
     * Constructor.
     *
     * param values_p The actual values of the TSet. Must not be <code>null</code>.
     */
    public JobletCapabilitiesTSet(
            Collection<JobletParameterValuesCapability> values_p)
    {
        // Checked only under -ea. Without it, a null collection reaches the XOATSet constructor
        // instead.
        assert values_p != null :
                "values is not optional";
        // The bounds 0 and Integer.MAX_VALUE let the set be empty or of any size, so the set puts
        // no cardinality limit on it.
        this.values = new XOATSet<>(
                    values_p,
                    0,
                    Integer.MAX_VALUE);
    }
}
