package net.obsalio.fileconnector;

import java.io.IOException;

/**
 * The abstract base interface for FileConnectors. FileConnectors are used to
 * access some kind of data and then processing it. They are classified in
 * sub-types as Input and Output File Connectors.
 *
 */

public interface FileConnector {

    /**
     * Get the scheme positions of this FileConnector.
     *
     * @return a String containing only the scheme
     */
    public String getScheme();

    /**
     * Set the server info. This setter is provided in order for the XOA platform to
     * be able to explictely set the connection parameters for internal XOA
     * connections.
     * <br>
     * Support <b>should</b> be provided for the following case:
     * <pre>
     * file:///folder
     * 
     * this.setServerInfo(new ServerInfo( {
     *     setUri(new URI("file://"));
     * });
     * String fileName = "file.txt";
     * File f = new File(fileName);
     * this f = open(f);
     * </pre>
     * While this form is similar to subfolder connection, the main
     * difference is that for this case the working dir should be
     * assumed to be '/' or equivalent form.
     * <br>
     * Setting a default value of an empty URI should result in this interpretation
     * of an invocationContext.
     * <br>
     * <em>Implemented by FileConnectors:</em><br /> FTPConnector
     *
     * @param serverInfo the null value is not intended to de-register the server params
     * <p>
     * Implementations <b>must not</b> throw this exception when invoked with any
     * argument equal to null.
     * </p>
     */
    public void setServerInfo(ServerInfo serverInfo);

    /**
     * Retrieve the current invocation context, if available. Not available if
     * <code>setServerParams</code> has not been called.
     * <p>
     * Implementations <b>must</b> return null instead of an empty URI if no
     * value was assigned to the ServerParams
     * </p>
     *
     * @return the current (can be null) ServerParams instance used to access
     * the content.
     */
    public ServerInfo getServerInfo();

    /**
     * This method establishes connection to a source, using scheme, serverInfo,
     * and fileConnectorParams. serverInfo and fileConnectorParams should be already be
     * set before calling connect(). If a connection already exists, then perform no
     * operation. It autoconnects when creating a stream for reading,
     * getReadFileStream or writing, getWriteFileStream. When this method is called
     * after having called {@link #close()}, it will always try to re-connect,
     * regardless of the current
     * transport connection state.
     * fileConnectorParams gives extra information to the FileConnector. 
     * E.g. Fax File Connector needs
     * login name/password to access multiple function port. 
     * E.g. for sending Fax message after scanning, it must
     * use correct login name/password.
     *
     * @throws java.io.IOException If an I/O error occurs.
     * @throws AuthFailureException must be thrown when
     * autentication to server failed (wrong params).
     */public void connect()
            throws IOException, AuthFailureException, ConnectionException;

    /**
     * This method returns true if the connection exists.
     * This method must wrap the protocol generally used, such as FtpClient's
     * isConnected().
     *
     * @return true if the connection to the source is still
     * active, otherwise returns false if the connection has not been initialized,
     * or the connection have been terminated by close() or by the server.
     */
    public boolean isConnected();

    /**
     * Close any connection to a source and release any used resources.
     *
     * @throws java.io.IOException If an I/O error is encountered while
     * trying to close the connection, or if the files could not be
     * flushed to/from the source.
     */
    public void close() throws IOException;
}
