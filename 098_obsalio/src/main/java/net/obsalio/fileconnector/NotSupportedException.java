/*
 * Checked error declared by FileManager's read and write stream getters; it carries only a
 * message.
 */
package net.obsalio.fileconnector;

public class NotSupportedException extends FileConnectorException {

	private static final long serialVersionUID = 3795277701725509772L;

	public NotSupportedException(String exceptionMsg) {
        super(exceptionMsg);
    }
}
