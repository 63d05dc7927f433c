package net.obsalio.dci.jobs.history;

import java.util.Collection;

import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * History of recently completed jobs, oldest first: the attributes of each job when it completed.
 */
public final class JobHistoryEntryList extends StructuredDataType {
    private static final long serialVersionUID = 1L;

    public final XOAList<AttributeValues> values;

    public JobHistoryEntryList(Collection<AttributeValues> values_p) {
        assert values_p != null : "values is not optional";
        this.values = new XOAList<AttributeValues>(values_p, 0, Integer.MAX_VALUE);
    }
}
