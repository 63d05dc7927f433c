package net.obsalio.addressbook;

/** 
 * Exception base class for Address books related exceptions, etc.
 *
 */
public class AddressBookException extends Exception {
    /**
     * Fixed serialization id, so serialized instances stay compatible as long as the class shape
     * does not change.
     */
    private static final long serialVersionUID = -8608846570702018328L;

    /**
     * Exception with no message
     */
    public AddressBookException()  {
    }
    
    /**
     * Create an AddressBookException with the specified 
     * detail message and cause. 
     * 
     * @param message
     * @param cause
     */
    public AddressBookException(String message, Throwable cause) {
        // Keeps the cause chained, so the underlying failure stays visible in stack traces.
        super(message, cause);
    }
    
    /**
     * @param message the detail message
     */
    public AddressBookException(String message) {
        super(message);
    }
}
