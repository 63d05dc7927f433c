package net.obsalio.types;

/** Functionality specified in MODEL is not yet provided by IMPL. */
public class NotImplementedEx extends CommonFailureEx {

	private static final long serialVersionUID = 6904061447959564700L;

	/**
	 * Only a message and cause; no extra data is attached.
	 */
	public NotImplementedEx(String message, Throwable cause) {
		super(message, cause);
	}

	public NotImplementedEx(String message) {
		super(message);
	}

	public NotImplementedEx() {
		super();
	}

}
