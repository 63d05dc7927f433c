/*
 * Holds the nodes of a JobGraph as an XOASet of JobGraphNode. It can mix connector, joblet and
 * duplicate nodes, since all of them extend JobGraphNode.
 */
package net.obsalio.dci.jobs.graph;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Set of graph nodes
 */
public final class JobGraphNodeSet extends StructuredDataType {

    private static final long serialVersionUID = -8613812699807107131L;

    public final XOASet<JobGraphNode> entries;

    public JobGraphNodeSet(Collection<JobGraphNode> entries_p){
        assert entries_p != null : "entries is not optional";
        entries = new XOASet<JobGraphNode>(entries_p, 0, Integer.MAX_VALUE);
    }
}
