/*
 * Checked error declared by the connectors' and FileManager's param setters; it carries only a
 * message.
 */
package net.obsalio.fileconnector;

public class InvalidArgException extends FileConnectorException {

	private static final long serialVersionUID = 4040119569279170248L;

    public InvalidArgException(String exceptionMsg) {
        super(exceptionMsg);
    }
    
}
