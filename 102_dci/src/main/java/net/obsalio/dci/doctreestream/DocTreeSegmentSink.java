package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.DataSegmentSink;

/**
 * <code>DocTreeSegmentSink</code> is the base sink interface type for all <code>XOASegment</code>s of a DocTree.
 */
public interface DocTreeSegmentSink extends DataSegmentSink {
}
