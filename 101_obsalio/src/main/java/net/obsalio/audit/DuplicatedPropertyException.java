package net.obsalio.audit;

/**
 * This is the exception thrown when trying to add extended properties with duplicated names or IDs.
 */
public class DuplicatedPropertyException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it when adding extenders.
	 */
	private static final long serialVersionUID = -7545347718672776105L;

	/**
	 * Constructor.
	 */
	public DuplicatedPropertyException(String message) {
		super(message);
	}
}
