/*
 * Event carrying the whole replacement node after a property change. Unlike NodeRemovedEv, which
 * gives only the ID, it hands listeners the full JobGraphNode.
 */
package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.events.Observable;

/**
 * Some properties of a graph node have been changed.
 */
public final class NodeChangedEv extends JobGraphEditorEvent {

    private static final long serialVersionUID = -9197761795414740858L;

    public final JobGraphNode newNode;

    public NodeChangedEv(Observable source_p, JobGraphNode newNode_p) {
        super(source_p);
        assert newNode_p != null : "newNode is not optional";
        this.newNode = newNode_p;
    }
}
