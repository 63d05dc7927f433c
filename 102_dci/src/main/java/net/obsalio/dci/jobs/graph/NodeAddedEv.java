package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.events.Observable;

/**
 * A new node has been added to the job graph.
 */
public final class NodeAddedEv extends JobGraphEditorEvent {

    private static final long serialVersionUID = -7347231441055231139L;

    public final JobGraphNode newNode;

    /**
     * When addNode replaces an existing node with the same ID, this event still carries only the
     * new node.
     */
    public NodeAddedEv(Observable source_p, JobGraphNode newNode_p) {
        super(source_p);
        assert newNode_p != null : "newNode is not optional";
        newNode = newNode_p;
    }
}
