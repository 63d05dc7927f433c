package net.obsalio.types;

/**
 * Common base class for failure exceptions that are treated as per-call problems.
 */
public abstract class CommonFailureEx extends ExceptionBase {

	private static final long serialVersionUID = 7215077180255398456L;

	/**
	 * Package-private constructors mean only classes in this package can extend it directly.
	 */
	CommonFailureEx() {
	}

	CommonFailureEx(String message) {
		super(message);
	}

	CommonFailureEx(String message, Throwable cause) {
		super(message, cause);
	}
}
