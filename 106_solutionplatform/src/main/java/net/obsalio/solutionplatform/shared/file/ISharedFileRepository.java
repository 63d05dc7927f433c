package net.obsalio.solutionplatform.shared.file;

import java.io.IOException;
import java.io.InputStream;

import net.obsalio.solutionplatform.xoacommunication.ILargeDataHandlingClient;

/**
 * Interface for the shared file repository.
 **/
public interface ISharedFileRepository extends ILargeDataHandlingClient {

    /**
     * Stores a file with the specified content. Note that your input stream
     * won't be closed.
     * @param inputStream Input stream with the file content
     * @return <code>id</code> of the file
     * @throws IOException
     */
    @Override
    String uploadFile(InputStream inputStream) throws IOException;

    /**
     * Retrieves a file. Note that you must close the resulting input stream.
     * @param id ID of the file
     * @return Input stream to retrieve the file.
     * @throws IOException
     */
    @Override
    InputStream downloadFile(String id) throws IOException;
}
