package net.obsalio.audit;

/**
 * This class is exception thrown when not supported SystemLog added.
 */
public class NotSupportedSystemLogException extends RuntimeException {
	
	private static final long serialVersionUID = -7545347718672776105L;
	
	/**
	 * Constructor.
	 */
	public NotSupportedSystemLogException(String message) {
		super(message);
	}
}
