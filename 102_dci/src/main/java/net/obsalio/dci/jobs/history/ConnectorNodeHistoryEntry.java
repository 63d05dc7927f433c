package net.obsalio.dci.jobs.history;

import net.obsalio.dci.attributebasics.AttributeValues;

/**
 * History of a connector manager node of a job.
 */
public final class ConnectorNodeHistoryEntry extends NodeHistoryEntry {
    private static final long serialVersionUID = 1L;

    public ConnectorNodeHistoryEntry(short nodeID_p, AttributeValues nodeAttributes_p) {
        super(nodeID_p, nodeAttributes_p);
    }
}
