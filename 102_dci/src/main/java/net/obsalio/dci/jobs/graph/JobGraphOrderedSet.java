/*
 * Keeps several JobGraph instances in an XOAOrderedSet, unlike the node and connection sets, which
 * use the plain XOASet. A null collection is rejected only when assertions are enabled.
 */
package net.obsalio.dci.jobs.graph;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Ordered set of job graphs.
 */
public final class JobGraphOrderedSet extends StructuredDataType {

    private static final long serialVersionUID = 3540923890906878606L;

    public final XOAOrderedSet<JobGraph> values;

    public JobGraphOrderedSet(Collection<JobGraph> values_p) {
        assert values_p != null : "values is not optional";
        this.values = new XOAOrderedSet<JobGraph>(values_p, 0, Integer.MAX_VALUE);
    }
}
