/*
 * Wraps a collection of JobletProcessingInfo entries in an XOAList held by a final field. The
 * constructor always passes the fixed arguments 0 and Integer.MAX_VALUE along with the entries.
 */
package net.obsalio.dci.jobs.attributes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * List of processing info entries of a joblet.
 */
public final class JobletProcessingInfoList extends StructuredDataType {

    private static final long serialVersionUID = 642966239467104976L;

    public final XOAList<JobletProcessingInfo> info;

    /**
     * The null check is an assert, so it runs only when the JVM has assertions enabled.
     */
    public JobletProcessingInfoList(Collection<JobletProcessingInfo> info_p) {
        assert info_p != null : "info is not optional";
        info = new XOAList<JobletProcessingInfo>(info_p, 0, Integer.MAX_VALUE);
    }
}
