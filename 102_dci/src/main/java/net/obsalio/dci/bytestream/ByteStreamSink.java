package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.DataSegmentSink;
import net.obsalio.dci.datatransfer.StreamInputBuffer;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.DataBlockReference;

/**
 * A sink that takes data by having buffers attached to the tail of the stream.
 */
public interface ByteStreamSink extends DataSegmentSink {
	/**
	 * Attach a buffer to the tail of stream, if not closed. 
	 * Does not apply a reference to the DataBlock.
	 */
    public StreamInputBuffer attachBuffer(DataBlockReference ref) throws CommonFailureEx;
}
