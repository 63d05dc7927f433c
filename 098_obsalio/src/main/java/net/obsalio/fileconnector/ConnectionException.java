/*
 * Checked error declared by FileConnector.connect next to IOException; it carries only a message
 * and no cause.
 */
package net.obsalio.fileconnector;

public class ConnectionException extends FileConnectorException {
    private static final long serialVersionUID = 7205651780402335883L;
    
    public ConnectionException(String exceptionMsg) {
        super(exceptionMsg);
    }
}
