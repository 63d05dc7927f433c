package net.obsalio.types;

/** The requested capability has exceeded the limits set within the system */
public class CapabilityExceededEx extends CommonFailureEx {

	private static final long serialVersionUID = 3672241622210692434L;

	/**
	 * Like its siblings, it takes only message and cause and adds no fields.
	 */
	public CapabilityExceededEx(String message, Throwable cause) {
		super(message, cause);
	}

	public CapabilityExceededEx(String message) {
		super(message);
	}

	public CapabilityExceededEx() {
		super();
	}

}
