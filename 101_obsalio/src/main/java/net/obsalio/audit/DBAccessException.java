package net.obsalio.audit;

/**
 * This class is exception thrown when data base access failed.
 */
public class DBAccessException extends Exception {

	/**
	 * Checked exception, so callers must handle database failures.
	 */
	private static final long serialVersionUID = -2534308433832264924L;

	/**
	 * Constructor.
	 */
	public DBAccessException(String message) {
		super(message);
	}

}
