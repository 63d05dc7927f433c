/*
 * Root checked exception of the connector package; each subclass here passes just a message up to
 * it.
 */
package net.obsalio.fileconnector;

public class FileConnectorException extends Exception {
    private static final long serialVersionUID = 7711581613354153268L;
    
    public FileConnectorException(String exceptionMsg) {
        super(exceptionMsg);
    }
    
    /**
     * Adds nothing: the text stays Throwable's form, the class name followed by a colon and the
     * message.
     */
    @Override
    public String toString(){
        return super.toString();
    }
}
