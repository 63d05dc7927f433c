package net.obsalio.dci.filestream;

import net.obsalio.types.CommonFailureEx;

/**
 * Sink receiving a FileStream, with file creation that takes no location.
 *
 * Generated.
 */
public interface FileStreamSink_01 extends FileStreamSink {
    /**
     * Opens a FileStreamFileSink for a new file.
     * @return file sink to be used for writing the next DCI file
     *
     * @throws CommonFailureEx in case a stream file sink cannot be created
     */
    FileStreamFileSink createFile()
            throws CommonFailureEx;

    /**
     * Checks whether a call to {@link #createFile()} would block.
     * @return true if a following call to {@link #createFile()} would block
     *
     * @throws CommonFailureEx in case the check fails
     */
    boolean createFileWouldBlock()
            throws CommonFailureEx;
}
