package net.obsalio.fileconnector;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface for objects capable to read some data provided by another source.
 * Classes implementing this interface may read the content of a file,
 * a socket or whatever other thing responds with some data. Any object
 * implementing this are defined as Input objects and their mean to access
 * some content to process is defined by the scheme the factory is managing.
 *
 *
 */

public interface InputFileConnector extends FileConnector {
/**
 * Set the inputParams that handle connection specific parameters
 * like connection timeouts or various definitions of the connection itself.
 * (such as version#).
 * <p>
 * Implementations <b>must not</b> throw this exception when invoked with any
 * argument equal to null.<br/>
 * </p>
 * <br>
 * <em>Implemented by FileConnectors:</em><br /> none
 *
 * @param inputParam list of connection parameters.
 * @throws InvalidArgException <b>must</b> be thrown when an argument is invalid.
 */
    public void setInputParam(FileConnectorParam inputParam)
            throws InvalidArgException;

    /**
     * Open an InputStream. It's the responsibility
     * of the caller to manage the returned resources, which must be released
     * properly.
     * The lifetime of the returned is not explicitly managed by the
     * fileconnector object, which deals only with the responsibilty of
     * creatign it.
     * The invocation of this method will result in the creation of an
     * internal file descriptor, if any is available to the virtual/physical
     * platform running this operation.
     * In the case no such resource is present from the platform, implementation
     * is free to decide whatever else can be attempted,
     * or just throw a {@link IOException} and return silently.
     * @return a valid InputStream, never null
     * @throws IOException - thrown when any IO exception and
     * any other behavior undefined.
     * @exception  AccessDeniedException thrown when the invoker permission is not enough
     */
    public InputStream getInputStream() throws IOException, AccessDeniedException;
}
