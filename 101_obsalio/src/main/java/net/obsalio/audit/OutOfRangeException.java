package net.obsalio.audit;

/**
 * This class is exception thrown when a SystemLog violating a restriction defined by service implementor is added or an invalid parameter is given to SystemAudit.
 */
public class OutOfRangeException extends Exception {

	/**
	 * Checked exception covering both rejected logs and invalid parameters passed to SystemAudit.
	 */
	private static final long serialVersionUID = -519575346432522689L;

	/**
	 * Constructor.
	 */
	public OutOfRangeException(String message) {
		super(message);
	}

}
