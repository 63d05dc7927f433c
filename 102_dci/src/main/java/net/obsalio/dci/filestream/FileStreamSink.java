package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.DataSegmentSink;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.URIValue;

/**
 * Base interface for a sink receiving a FileStream. A file
 * stream consists of a number of DCI files.
 */
public interface FileStreamSink extends DataSegmentSink {
    /**
     * Opens a FileStreamFileSink for a new file.
     * @param location_p a location URI for the new stream file
     * @return file sink to be used for writing the next DCI file
     *
     * @throws CommonFailureEx in case a stream file sink cannot be created
     */
    @Deprecated
    FileStreamFileSink createFile(URIValue location_p)
            throws CommonFailureEx;

    /**
     * Checks whether a call to {@link #createFile(URIValue)} would block.
     * @param location_p a location URI for the new stream file
     * @return <code>true</code> if a following call to {@link #createFile} would block
     *
     * @throws CommonFailureEx in case the check fails
     */
    @Deprecated
    boolean createFileWouldBlock(URIValue location_p)
            throws CommonFailureEx;
}
