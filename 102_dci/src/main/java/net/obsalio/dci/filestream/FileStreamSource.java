package net.obsalio.dci.filestream;

import net.obsalio.dci.datatransfer.DataSegmentSource;
import net.obsalio.types.CommonFailureEx;

/**
 * Source delivering a FileStream, a stream of DCI files.
 */
public interface  FileStreamSource extends DataSegmentSource {
    /**
     * Retrieves the next file representation from this source.
     * @return object representing the next DCI file data
     *
     * @throws CommonFailureEx in case an attempt to obtain the next file fails
     */
    FileStreamFileSource nextFile()
            throws CommonFailureEx;
}
