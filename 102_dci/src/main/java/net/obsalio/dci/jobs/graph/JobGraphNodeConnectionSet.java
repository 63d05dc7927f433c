/*
 * Wraps a collection of JobGraphNodeConnection entries, each a target node ID plus a position, in
 * an XOASet. ConnectorNode uses this type for both its outgoing and incoming edges.
 */
package net.obsalio.dci.jobs.graph;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Set of node connections
 */
public final class JobGraphNodeConnectionSet extends StructuredDataType {

    private static final long serialVersionUID = -2217807106873191716L;

    public final XOASet<JobGraphNodeConnection> values;

    public JobGraphNodeConnectionSet(Collection<JobGraphNodeConnection> values_p) {
        assert values_p != null : "values is not optional";
        this.values = new XOASet<JobGraphNodeConnection>(values_p, 0, Integer.MAX_VALUE);
    }
}
