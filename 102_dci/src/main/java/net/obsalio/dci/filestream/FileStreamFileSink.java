package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.DataSegmentSink;
import net.obsalio.dci.datatransfer.StreamInputBuffer;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.DataBlockReference;

/**
 * Destination sink for data written to one file in a FileStream.
 */
public interface FileStreamFileSink extends DataSegmentSink {
    /**
     * Attaches a data block as the next block of this file.
     *
     * @param dbRef_p reference to the block of data to attach
     *
     * @return StreamInputBuffer object for the attached data
     *
     * @throws CommonFailureEx in case the data block cannot be attached
     */
    StreamInputBuffer attachBuffer(DataBlockReference dbRef_p)
            throws CommonFailureEx;
}
