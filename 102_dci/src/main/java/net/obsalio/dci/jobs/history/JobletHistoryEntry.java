/*
 * Marks an archived joblet; it adds no fields and passes the attributes to
 * ActivatedNodeHistoryEntry.
 */
package net.obsalio.dci.jobs.history;

import net.obsalio.dci.attributebasics.AttributeValues;

/**
 * History of an archived joblet.
 */
public final class JobletHistoryEntry extends ActivatedNodeHistoryEntry {
    private static final long serialVersionUID = 1L;

    public JobletHistoryEntry(AttributeValues activeNodeAttributes_p) {
        super(activeNodeAttributes_p);
    }
}
