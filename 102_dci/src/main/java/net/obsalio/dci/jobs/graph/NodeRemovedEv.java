package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.events.Observable;

/**
 * A node has been removed from the job graph.
 */
public final class NodeRemovedEv extends JobGraphEditorEvent {

    private static final long serialVersionUID = -675093554193290125L;

    public final short nodeID;

    /**
     * Only the ID is sent, because the node no longer exists in the graph.
     */
    public NodeRemovedEv(Observable source_p, short nodeID_p) {
        super(source_p);
        this.nodeID = nodeID_p;
    }
}
