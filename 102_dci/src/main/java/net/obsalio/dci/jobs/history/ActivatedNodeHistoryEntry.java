package net.obsalio.dci.jobs.history;

import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.types.support.StructuredDataType;

/**
 * History of an active node (joblet or connector) made when it is archived: its attributes at that time.
 */
public class ActivatedNodeHistoryEntry extends StructuredDataType {
    private static final long serialVersionUID = 1L;

    public final AttributeValues activeNodeAttributes;

    public ActivatedNodeHistoryEntry(AttributeValues activeNodeAttributes_p) {
        assert activeNodeAttributes_p != null : "activeNodeAttributes is not optional";
        this.activeNodeAttributes = activeNodeAttributes_p;
    }
}
