package net.obsalio.types;

/**
 * Occurs if the object on which a function is invoked does not possess a valid state to handle
 * the operation.
 */
public class InvalidStateEx extends CommonFailureEx {

	private static final long serialVersionUID = 8277182974916383963L;

	/**
	 * No added fields; the type alone signals the state problem.
	 */
	public InvalidStateEx(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidStateEx(String message) {
		super(message);
	}

	public InvalidStateEx() {
		super();
	}

}
