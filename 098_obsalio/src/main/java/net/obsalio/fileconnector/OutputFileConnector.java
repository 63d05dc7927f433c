package net.obsalio.fileconnector;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

/**
 * Interface for objects capable to write some data provided dynamically
 * by another source.
 * Classes implementing this interface may all the
 * propertiesof an InputFileConnector, plus they can write, by streaming,
 * on the output of some channel exposed by them.
 * A socket, console or other output channel types can be correctly
 * handled by a connector.
 *
 */

public interface OutputFileConnector extends FileConnector{
/**
 * Set the outputParams that handle connection specific parameters
 * like connection timeouts or various definitions of the connection itself.
 * (such as version#).
 * <p>
 * Implementations <b>must not</b> throw this exception when invoked with any
 * argument equal to null.<br/>
 * </p>
 * <br>
 * <em>Implemented by FileConnectors:</em><br /> none
 *
 * @param outputParam list of connection parameters.
 * @throws InvalidArgException <b>must</b> thrown when an argument is invalid.
 */
    public void setOutputParam(FileConnectorParam outputParam)
            throws InvalidArgException;
    
    /**
     * Open an OutputStream to the given URI. It's the responsibility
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
     * @param fileUri may be used to obtain something in conjunction
     * then setOutputParam(...) is used
     * @return a valid OutputStream, never null
     * @throws IOException Thrown an exception opening the stream
     * @throws AccessDeniedException access permission is not enough.
     */
    public OutputStream getOutputStream(URI fileUri) throws IOException, AccessDeniedException;
}
