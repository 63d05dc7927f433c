package net.obsalio.dci.jobs.graph;

import net.obsalio.types.support.StructuredDataType;

/**
 * Connection to a position of a node.
 */
public final class JobGraphNodeConnection extends StructuredDataType {

    private static final long serialVersionUID = 7965117022575626777L;

    /**
     * ID of another node in the same {@link JobGraph}.
     */
    public final short nodeID;

    /**
     * Position of the connection at the node.
     */
    public final short connectionPosition;

    /**
     * Both shorts are stored unchecked. A negative position or an ID of a node that does not exist
     * is accepted.
     */
    public JobGraphNodeConnection(short nodeID_p, short connectionPosition_p) {
        nodeID = nodeID_p;
        connectionPosition = connectionPosition_p;
    }
}
