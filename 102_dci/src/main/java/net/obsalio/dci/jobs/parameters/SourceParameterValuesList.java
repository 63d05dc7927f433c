package net.obsalio.dci.jobs.parameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * List of alternative source definitions; it may be empty.
 */
public final class SourceParameterValuesList extends StructuredDataType {
    /**
     * The version is fixed for serialized source lists.
     */
    private static final long serialVersionUID = -8529161759367219326L;

    /**
     * List of alternative source definitions. Each definition is encapsulated into a
     * SourceJobletParameterValues.
     *
     * @Size(0..)
     * @Mandatory
     */
    public final XOAList<SourceJobletParameterValues> values;


    /**
     * Creates the list of source definitions.
     */
    public SourceParameterValuesList(Collection<SourceJobletParameterValues> values) {
        // The collection may be empty but not null; the check runs only with assertions enabled.
        assert values != null : "values is not optional";
        // Bounds 0 and Integer.MAX_VALUE allow any size, including an empty list.
        this.values = new XOAList<SourceJobletParameterValues>(values,0,Integer.MAX_VALUE);
    }
}
