package net.obsalio.dci.jobs.parameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * List of alternative source definitions with at least one entry.
 */
public final class SourceParameterValuesReqList extends StructuredDataType {
    /**
     * The version is fixed for serialized required source lists.
     */
    private static final long serialVersionUID = 2120694138128653799L;

    /**
     * List of alternative source definitions. Each definition is encapsulated into a
     * SourceJobletParameterValues. At least one source is required.
     *
     * @Size(1..)
     * @Mandatory
     */
    public final XOAList<SourceJobletParameterValues> values;


    /**
     * Creates the list of source definitions.
     */
    public SourceParameterValuesReqList(Collection<SourceJobletParameterValues> values) {
        // Null is rejected only when assertions are enabled.
        assert values != null : "values is not optional";
        // A minimum of 1 is passed, unlike the optional list's 0, so the list needs at least one
        // source.
        this.values = new XOAList<SourceJobletParameterValues>(values,1,Integer.MAX_VALUE);
    }
}
