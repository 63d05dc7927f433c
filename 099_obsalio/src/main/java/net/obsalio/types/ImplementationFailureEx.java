package net.obsalio.types;

/**
 * Internal implementation problem, carrying the underlying native exception.
 */
public class ImplementationFailureEx extends CommonFailureEx {

	private static final long serialVersionUID = 6232123040667027518L;

	/**
     * The actual exception thrown to the implementation.
     */
    public final Throwable nativeException;
    
    /**
     * nativeException is stored separately from cause, and any constructor accepts null for it.
     */
    public ImplementationFailureEx(Throwable nativeException) {
    	super();
    	this.nativeException = nativeException;
    }

    public ImplementationFailureEx(Throwable nativeException, String message) {
    	super(message);
    	this.nativeException = nativeException;
    }
    
    public ImplementationFailureEx(Throwable nativeException, String message, Throwable cause) {
    	super(message, cause);
    	this.nativeException = nativeException;
    }
}
