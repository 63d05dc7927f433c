package net.obsalio.types;

/** The requested changes have exceeded the limits of the system components */
public class LimitExceededEx extends CommonFailureEx {

	private static final long serialVersionUID = 5871978397937077902L;

	/**
	 * Only the message and cause are carried; no limit details are recorded.
	 */
	public LimitExceededEx(String message, Throwable cause) {
		super(message, cause);
	}

	public LimitExceededEx(String message) {
		super(message);
	}

	public LimitExceededEx() {
		super();
	}

}
