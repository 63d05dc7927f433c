package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.jobs.parameters.NodeParameterValues;
import net.obsalio.types.StringMap;

/**
 * Node duplicating another node of the graph.
 */
public final class DuplicateNode extends JobGraphNode {

    private static final long serialVersionUID = 5161669379850753622L;

    /**
     * ID of another node in the same {@link JobGraph}.
     */
    public final short duplicateOf;

    /**
     * The value of duplicateOf is stored unchecked. Nothing here verifies that it names an
     * existing node, differs from this node's own identity, or avoids cycles.
     */
    public DuplicateNode(short identity_p, StringMap clientData_p, NodeParameterValues nodeParameters_p,
            short duplicateOf_p) {
        super(identity_p, clientData_p, nodeParameters_p);

        duplicateOf = duplicateOf_p;
    }
}
