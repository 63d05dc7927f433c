package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.DataSegmentSource;
import net.obsalio.dci.datatransfer.StreamOutputBuffer;
import net.obsalio.types.CommonFailureEx;

/**
 * A source read buffer by buffer, with limited rewinding back to earlier stream offsets.
 */
public interface ByteStreamSource extends DataSegmentSource {
	/** 
	 * Returns the amount of data preceding rewind position that we can rewind to. So the rewind position to 
	 * be used is nextBuffer.streamOffest() - rewindLimit().
	 * This value does not depend on previously accessed buffers or other usage patterns, but can still 
	 * change over time.
	 */
	public long rewindLimit();

	/**
	 * Returns the next buffer in stream order; rewindLimit() is measured back from this buffer's
	 * streamOffset().
	 */
	public StreamOutputBuffer nextBuffer() throws CommonFailureEx;

    // ret.streamOffset() - rewindOffset must be less than rewindLimit() and no sooner buffers than  ret.streamOffset() are allowed to be accessed.    
    public void rewind(long rewindOffset) throws CommonFailureEx;
}
