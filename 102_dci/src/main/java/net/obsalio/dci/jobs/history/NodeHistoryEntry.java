package net.obsalio.dci.jobs.history;

import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.types.support.StructuredDataType;

/**
 * History of a node of a job: the attributes the node had when it was archived.
 */
public abstract class NodeHistoryEntry extends StructuredDataType {
    private static final long serialVersionUID = 1L;

    public final short nodeID;

    public final AttributeValues nodeAttributes;

    NodeHistoryEntry(short nodeID_p, AttributeValues nodeAttributes_p) {
        assert nodeAttributes_p != null : "nodeAttributes is not optional";
        this.nodeID = nodeID_p;
        this.nodeAttributes = nodeAttributes_p;
    }
}
