package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.DataSegmentSource;

/**
 * {@link DocTreeSegmentSource}s are all sources of the data stream describing the content of an <code>XOASegment</code>
 * per <code>XOASegment</code> type.
 */
public interface DocTreeSegmentSource extends DataSegmentSource {
}
