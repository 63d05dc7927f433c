package net.obsalio.dci.jobs.history;

import net.obsalio.dci.attributebasics.AttributeValues;

/**
 * History of a joblet manager node of a job.
 */
public final class JobletNodeHistoryEntry extends NodeHistoryEntry {
    private static final long serialVersionUID = 1L;

    public JobletNodeHistoryEntry(short nodeID_p, AttributeValues nodeAttributes_p) {
        super(nodeID_p, nodeAttributes_p);
    }
}
