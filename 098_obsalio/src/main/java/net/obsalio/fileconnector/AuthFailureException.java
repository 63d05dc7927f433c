package net.obsalio.fileconnector;

/**
 * This exception is thrown when the ConectionParams fail  
 * in the server.
 *
 */

public class AuthFailureException extends FileConnectorException {

    private static final long serialVersionUID = -6491340963021552649L;

    /**
     * Used by connect() when the server rejects the credentials.
     */
    public AuthFailureException(String exceptionMsg) {
        super(exceptionMsg);
    }
    
}
