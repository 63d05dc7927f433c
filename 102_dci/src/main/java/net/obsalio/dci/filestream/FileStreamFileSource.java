package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.DataSegmentSource;
import net.obsalio.dci.datatransfer.StreamOutputBuffer;
import net.obsalio.types.CommonFailureEx;

/**
 * Source for data of one file in a FileStream.
 */
public interface  FileStreamFileSource extends DataSegmentSource {
    /**
     * Retrieves the next buffer with contents representing the next data bytes of this
     * DCI file.
     *
     * @return object representing the data buffer with the next file data
     *
     * @throws CommonFailureEx in case the next buffer cannot be obtained
     */
    StreamOutputBuffer nextBuffer()
            throws CommonFailureEx;
}
