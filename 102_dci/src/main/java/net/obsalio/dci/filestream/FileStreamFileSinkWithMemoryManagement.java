package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.StreamInputBuffer;
import net.obsalio.types.CommonFailureEx;

/**
 * Destination sink for data written to one file in a FileStream.
 * This interface is used if the sink creates the data buffers needed to receive the file data.
 */
public interface FileStreamFileSinkWithMemoryManagement extends FileStreamFileSink {
    /**
     * Creates a new data buffer for the current file.
     * @param bufferSize_p the requested buffer size in bytes. The actual buffer size can be
     *                     accessed using
     *                     {@link net.obsalio.dci.datatransfer.StreamInputBuffer#getBufferSize}
     *                     of the returned buffer object.
     *
     * @return the buffer object
     *
     * @throws CommonFailureEx in case the buffer cannot be created
     */
    StreamInputBuffer createBuffer(long bufferSize_p)
            throws CommonFailureEx;

    /**
     * Checks whether a call to {@link #createBuffer(long)} would block.
     * @param bufferSize_p the requested size in bytes of the buffer object to create.
     *
     * @return <code>true</code> if a following call to {@link #createBuffer(long)} would block
     *
     * @throws CommonFailureEx in case the check fails
     */
    boolean createBufferWouldBlock(long bufferSize_p)
            throws CommonFailureEx;
}
