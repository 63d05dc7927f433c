package net.obsalio.dci.jobs.parameters;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * A set of joblet parameter values.
 * 
 */
public final class JobletParameterValuesTSet
        extends StructuredDataType
{
    /**
     * Fixed serial identifier for this structured data type.
     */
    private static final long serialVersionUID = -2959962271854707462L;
    
    /** The actual values of the TSet. */
    public final XOATSet<JobletParameterValues> values;
    
    /**
     * Constructor.
     *
     * param values_p The actual values of the TSet. Must not be <code>null</code>.
     */
    public JobletParameterValuesTSet(
            Collection<JobletParameterValues> values_p)
    {
        // Checked only when assertions are enabled.
        assert values_p != null :
                "values is not optional";
        // Bounds of 0 and Integer.MAX_VALUE allow an empty set or a set of any size.
        this.values = new XOATSet<>(
                    values_p,
                    0,
                    Integer.MAX_VALUE);
    }
}
