/*
 * Checked error declared by FileManager and the connector stream methods; it carries only a
 * message.
 */
package net.obsalio.fileconnector;

public class AccessDeniedException extends FileConnectorException {
    private static final long serialVersionUID = 2498252379277233855L;
    
    public AccessDeniedException(String exceptionMsg) {
        super(exceptionMsg);
    }
}
