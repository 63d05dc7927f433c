package net.obsalio.dci.bytestream;

import net.obsalio.dci.datatransfer.StreamInputBuffer;
import net.obsalio.types.CommonFailureEx;

/**
 * A sink that can also allocate the buffers that are later attached to it.
 */
public interface ByteStreamSinkWithMemoryManagement extends ByteStreamSink {
	/**
	 * Create a buffer. If the buffer can't be created due to no free memory, 
	 * {@link OutOfMemoryEx}. Must be attached before working with it further. 
	 */
	public StreamInputBuffer createBuffer(long minSize) throws CommonFailureEx;
	/**
	 * Does createBuffer() block? Might do but only temporarily if writer is 
	 * waiting for something but it will not wait for reading. 
	 */
	boolean createBufferWouldBlock(long minSize) throws CommonFailureEx;
}
